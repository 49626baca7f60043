package com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The My Score tab's ViewModel. The fragment only fetches it; it holds no state yet.
 */
class MyScoreFragmentV2ViewModel : ViewModel()
