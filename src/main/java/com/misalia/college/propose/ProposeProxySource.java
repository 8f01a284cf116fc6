/*
 * Sends a feedback submission to app/sendMail.action through a Retrofit service built by the
 * shared RequestHttpClient, and returns the response as an RxJava Observable of ProposeBean.
 * subPropose picks one of two requests: a multipart request that carries image files, or a plain
 * form request. For the multipart path, filesToMultipartBodyParts turns the image files into
 * upload parts. One lazily created instance is shared through getInstance.
 */
package com.misalia.college.propose;

import com.misalia.college.framework.RequestHttpClient;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProposeProxySource implements ProposeProxy {

    private static ProposeProxySource INSTANCE = null;

    public static ProposeProxySource getInstance() {
        // The instance is created on the first call and reused after that; the class holds no
        // per-instance fields, so every caller gets the same object.
        if (INSTANCE == null) {
            INSTANCE = new ProposeProxySource();
        }
        return INSTANCE;
    }

    public Observable<ProposeBean> subPropose(String cookie, List<File> imageList, String describe
            , String mail, String qq, String phoneNum, String model, String version, String versionname) {
        Observable<ProposeBean> observable;
        // An empty list selects the form-encoded overload, and a null list throws here. When there
        // are images, each text field is wrapped as a multipart/form-data body so it can travel
        // with the file parts in a single multipart request.
        if (!imageList.isEmpty()) {
            RequestBody mdescribe = RequestBody.create(MediaType.parse("multipart/form-data"), describe);
            RequestBody mmail = RequestBody.create(MediaType.parse("multipart/form-data"), mail);
            RequestBody mqq = RequestBody.create(MediaType.parse("multipart/form-data"), qq);
            RequestBody mphoneNum = RequestBody.create(MediaType.parse("multipart/form-data"), phoneNum);
            RequestBody mmodel = RequestBody.create(MediaType.parse("multipart/form-data"), model);
            RequestBody mversion = RequestBody.create(MediaType.parse("multipart/form-data"), version);
            RequestBody mversionname = RequestBody.create(MediaType.parse("multipart/form-data"), versionname);
            List<MultipartBody.Part> parts = filesToMultipartBodyParts(imageList);
            observable = RequestHttpClient.getInstance().create(ProposeService.class)
                    .subPropose(cookie, parts, mdescribe, mmail, mqq, mphoneNum, mmodel, mversion, mversionname);
        } else {
            observable = RequestHttpClient.getInstance().create(ProposeService.class)
                    .subPropose(cookie, describe, mail, qq, phoneNum, model, version, versionname);
        }
        return observable;
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // 给上传的文件添加描述信息
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
}
