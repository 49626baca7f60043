/*
 * Shows a zoomable explanation image picked by the device locale. onCreateView inflates the layout
 * and binds the PhotoView, then onViewCreated gets the view model and loads the image, so the view
 * must be bound before the image is loaded.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.github.chrisbanes.photoview.PhotoView
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.ExplanationViewModel
import com.squareup.picasso.Picasso
import java.util.Locale

class ExplanationFragment : Fragment() {
    private lateinit var viewModel: ExplanationViewModel

    /**
     * Set in initView during onCreateView; initAction reads it later, so reading it earlier would
     * throw.
     */
    private lateinit var ivFeExplanation: PhotoView

    companion object {
        fun newInstance(): ExplanationFragment {
            return ExplanationFragment()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val rootView = inflater.inflate(R.layout.fragment_explanation, container, false)
        // Runs before onViewCreated, so ivFeExplanation is set before initAction uses it.
        initView(rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(ExplanationViewModel::class.java)
        // TODO: Use the ViewModel
        initAction()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Called when a FragmentTransaction shows or hides this fragment, not when it is created.
        Log.d("onHiddenChanged", "ExplanationFragment hidden:$hidden")
    }

    private fun initView(view: View) {
        ivFeExplanation = view.findViewById(R.id.ivFeExplanation)
    }

    private fun initAction() {
        // Simplified Chinese for zh-CN, traditional for other zh locales, English otherwise
        val drawableId =
                if (Locale.getDefault().language == "zh") {
                    // The country is checked only for Chinese: zh-CN gives explanation_cn, while
                    // zh-TW, zh-HK or plain zh with no country give explanation_tw.
                    if (Locale.getDefault().country == "CN")
                        R.drawable.explanation_cn
                    else
                        R.drawable.explanation_tw
                } else
                    R.drawable.explanation_en_u

        // Picasso decodes the drawable and sets it on the PhotoView.
        Picasso.get()
                .load(drawableId)
                .into(ivFeExplanation)
    }


}
