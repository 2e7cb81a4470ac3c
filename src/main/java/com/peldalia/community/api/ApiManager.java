/*
 * A lazily created singleton that turns local file paths into a multipart upload and returns the
 * service's Observable for it.
 */
package com.peldalia.community.api;

import com.peldalia.community.model.BaseResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiManager {
  public static ApiManager getInstance(){
        return ApiManager.SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the instance is created
     * once, on demand, without locking.
     */
    private static class SingletonHolder {
        private static final ApiManager INSTANCE = new ApiManager();
    }

    private ApiManager() { }

    /**
     * 文件上传
     * @param paths 文件选择路径
     */
    public Observable<BaseResponse<List<String>>> upLoadFile(List<String> paths){
        List<MultipartBody.Part> list = new ArrayList<MultipartBody.Part>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            // Each file is sent as a part named "file" with its own file name and a generic binary
            // type; an empty path list posts an empty part list.
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            list.add(part);
        }

        return RetrofitMannger.getInstance().getService().postFile(list);
    }

}
