/*
 * Shows a rating chart image chosen by the device locale in a zoomable PhotoView, and lets the
 * user save it as a PNG. onCreateView creates FileUtils with this fragment as its listener and
 * binds the views; onViewCreated then loads the image and wires the download button. A tap runs
 * savePhoto, which checks storage permissions and then hands the displayed bitmap to FileUtils.
 * The outcome comes back through saveSucess or error, and each of them shows a toast.
 */
package com.calriro.stevenliao.fidodarts_app.view.fragment

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.github.chrisbanes.photoview.PhotoView
import com.calriro.stevenliao.fidodarts_app.R
import com.calriro.stevenliao.fidodarts_app.utils.file.FileUtils
import com.calriro.stevenliao.fidodarts_app.utils.file.IFileUtils
import com.calriro.stevenliao.fidodarts_app.view.fragment.viewmodel.RatingViewModel
import com.squareup.picasso.Picasso
import java.util.Date
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions

class RatingFragment : Fragment(), IFileUtils.onFileListener {

    private lateinit var ivFrRatingPhoto: PhotoView
    private lateinit var ivFrDownloadRating: AppCompatImageView

    private var viewModel: RatingViewModel?=null

    private var savePicFileDirectPath = ""

    companion object {
        fun newInstance() = RatingFragment()

        /**
         * Request code that EasyPermissions attaches to the storage permission request made in
         * savePhoto.
         */
        const val PERMISSION_CALL_REQUEST = 101
    }

    private var fileUtils: FileUtils?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_rating, container, false)

        initView(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(RatingViewModel::class.java)

        initAction()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d("onHiddenChanged","RatingFragment hidden:${hidden}")
    }

    private fun initView(view: View) {
        fileUtils = FileUtils(this)

        ivFrRatingPhoto=view.findViewById(R.id.ivFrRatingPhoto)
        ivFrDownloadRating=view.findViewById(R.id.ivFrDownloadRating)
    }

    private fun initAction() {

        // The language is checked first, then the country. Chinese with country CN gives
        // rating_cn. Chinese with any other country, such as TW or HK, gives rating_tw. Every
        // other language gives rating_en.
        val mRatingPhoto=when{
            "zh" == Locale.getDefault().language -> {
                when{
                    "CN" == Locale.getDefault().country -> R.drawable.rating_cn
                    else -> R.drawable.rating_tw
                }
            }
            else -> R.drawable.rating_en
        }

        Picasso.get().load(mRatingPhoto).into(ivFrRatingPhoto)

        //儲存照片
        ivFrDownloadRating.setOnClickListener{
            savePhoto()
        }
    }

    private fun savePhoto(){

        val perms = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)

        // Both read and write storage permissions must already be held. Otherwise the rationale
        // string is shown, the request is made, and this tap returns without saving, so saving
        // happens only on a tap made after the permissions are granted.
        if(!EasyPermissions.hasPermissions(requireContext(),*perms)){
            EasyPermissions.requestPermissions(
                this,
                resources.getString(R.string.save_file_permissions),
                PERMISSION_CALL_REQUEST,
                *perms
            );
            return
        }

        try {

            // Recreated if null so the save still has a helper that reports back to this fragment
            // through the listener callbacks.
            if(null==fileUtils){
                fileUtils= FileUtils(this)
            }

            // The bitmap comes from what Picasso placed in the view. If the drawable is null or
            // not a BitmapDrawable, the cast throws, and the catch below only logs the error.
            val bitmap=(ivFrRatingPhoto.drawable as BitmapDrawable).bitmap

            // The file name uses the current epoch milliseconds, giving rating_<millis>.png. The
            // app name is passed as the last argument.
            bitmap?.let {bm->
                fileUtils?.saveFile(
                    bm,
                    requireContext(),
                    "rating_${Date().time}.png",
                    getString(R.string.app_name)
                )
            }

        }catch (e:Exception){
            Log.d("FileUtils", "file_error : $e")
        }
    }

    override fun saveSucess(filePath: String) {

        Log.d(requireContext().packageName,"saveSucess: saveSucess->filePath:$filePath")

        // The toast is posted through runOnUiThread so it shows on the main thread whichever
        // thread FileUtils calls back from. If the fragment has no activity, no toast appears.
        this.activity?.runOnUiThread {

            Toast.makeText(
                requireContext(),
                getString(R.string.save_rating_photo_success),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun error(errorMsg: String) {
        Log.d(requireContext().packageName,"savePhoto: error-> errorMsg:$errorMsg")

        this.activity?.runOnUiThread {
            Toast.makeText(
                requireContext(),
                getString(R.string.save_rating_photo_fail),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
