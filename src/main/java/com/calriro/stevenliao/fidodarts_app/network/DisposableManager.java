package com.calriro.stevenliao.fidodarts_app.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the subscriptions of the models' requests in one shared CompositeDisposable. clear()
 * disposes all of them and keeps the holder usable for later requests.
 */
public class DisposableManager {
    private static DisposableManager instance;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private DisposableManager() {
    }

    public static synchronized DisposableManager instance() {
        if (instance == null) {
            instance = new DisposableManager();
        }
        return instance;
    }

    public void add(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void clear() {
        compositeDisposable.clear();
    }
}
