/*
 * Turns a list of picked image paths into a JSON reply for the page in the WebView.
 * openPhotoAlbumResult shows a progress dialog, then resultNewTh compresses each image on a
 * background thread and, back on the main thread, Base64-encodes the compressed files. Only the
 * first encoded image goes into the reply, shaped as code, data and msg, and it is delivered by
 * calling getPhotoAlbum when code is 0 or SetPhotoAutoCut otherwise. The url field is shared
 * state, written in onPostExecute and read by the task posted to the WebView. Alerts the page asks
 * for are passed to a SweetAlert bound to the same WebView.
 */
package com.bradatro.hospital.lml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.bradatro.hospital.utils.FileUtil;
import com.bradatro.hospital.utils.PictureProcessor;
import com.bradatro.hospital.view.SweetAlert;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarmaraImpl {
    /**
     * Created anew on each openPhotoAlbumResult call and dismissed in onPostExecute once a reply
     * has been built.
     */
    private SweetAlertDialog loadDialog;

    /**
     * Set in onPostExecute and kept between calls, so when no branch assigns it the previous value
     * is what gets posted.
     */
    private String url;

    private boolean isFirstOpenPhotoAlbum = true;
    private AppCompatActivity mActivity;
    private WebView mWebView;
    private SweetAlert sweetAlert;
    public CarmaraImpl(AppCompatActivity activity, WebView webView) {
        mActivity = activity;
        this.mWebView=webView;
        sweetAlert=new SweetAlert(activity,webView);
    }

    public void callSweetalert(String json) {
        sweetAlert.callSweetalert(json);
    }

    //code == 0 回调相册上传；否则回调自动裁剪
    public void openPhotoAlbumResult(List<String> mList,int code) {

        // The dialog has to be assigned before resultNewTh starts, because onPostExecute dismisses
        // whatever loadDialog holds at that time.
        loadDialog=new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
        loadDialog.setTitleVisibility(View.GONE);
        loadDialog.setContentText("请稍候...").show();


        resultNewTh(mList,code);
    }

    public void resultNewTh(final List<String> mList,final int code){

        // fileList is filled on the worker thread and only read after doInBackground returns;
        // baseList is filled and read in onPostExecute on the main thread.
        final List<String> baseList = new ArrayList<>();
        final List<File> fileList = new ArrayList<>();

       new AsyncTask<String,Integer,String>(){
           @Override
           protected String doInBackground(String... strings) {

                   PictureProcessor processor = new PictureProcessor("");    //压缩图片
                   String dirFile = mActivity.getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath() + File.separator;
                   for(int i=0;i<mList.size();i++){
                       // Compressed files keep the order of mList, so index 0 of fileList is the
                       // first selected image.
                       File compress = processor.compress(new File(mList.get(i)), dirFile, 500);
                       fileList.add(compress);
                   }


                   return null;
           }

           @Override
           protected void onPostExecute(String s) {
               for(int i=0;i<fileList.size();i++){
                   try {
                       // A failure on one file writes an error reply into url but the loop goes on
                       // with the remaining files.
                       Bitmap bitmap = BitmapFactory.decodeFile(fileList.get(i).getPath());
                       String data = FileUtil.bitmapToJpegBase64(bitmap, 100);
                       baseList.add(data);
                   } catch (Exception e) {
                       e.printStackTrace();
                       loadDialog.dismiss();
                       ToastUtils.showShort("图片加密失败！", 1);
                       Map<String, Object> errMap = new HashMap<>();
                       errMap.put("code", 500);
                       errMap.put("msg", "图片加密失败，请稍后再试");
                       String errrMsg = new Gson().toJson(errMap);
                       loadDialog.dismiss();
                       if(code==0){
                           url = "javascript:getPhotoAlbum('" + errrMsg + "')";
                       }else{
                           url = "javascript:SetPhotoAutoCut('" + errrMsg + "')";
                       }
                   }
               }
               // Any single success overrides an error url set earlier, and only baseList.get(0)
               // is sent; for example with three images where the first fails and the other two
               // succeed, the second image is sent with code 200.
               if (!baseList.isEmpty()) {
                   Map<String, Object> map = new HashMap<>();
                   map.put("code", 200);
                   map.put("data", baseList.get(0));
                   map.put("msg", "请求成功");
                   String json = new Gson().toJson(map);
                   loadDialog.dismiss();
                   if(code==0){
                       url = "javascript:getPhotoAlbum('" + json + "')";
                   }else{
                       url = "javascript:SetPhotoAutoCut('" + json + "')";
                   }
               }
               // evaluateJavascript exists from API 19 (KITKAT) on; older versions fall back to
               // loadUrl with the javascript: scheme, and the result callback is ignored.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                   mWebView.post(()->{mWebView.evaluateJavascript(url, value -> {
                   });});
               } else {
                   mWebView.post(()->{mWebView.loadUrl(url);
                   });
               }
               super.onPostExecute(s);

           }
       }.execute();




    }


}
