/*
 * Declares a Retrofit service in which every call posts form-encoded fields to the same relative
 * path, so requests differ only in the keys and values of the supplied map. Each method returns an
 * unexecuted Call that the caller must execute or enqueue. The generic type decides which model
 * the response body becomes, either a single object or a list.
 */
package com.tortevex.didebanhashtom.Server;

import com.tortevex.didebanhashtom.Server.RetModel.RetConHeader;
import com.tortevex.didebanhashtom.Server.RetModel.RetDelete;
import com.tortevex.didebanhashtom.Server.RetModel.RetLogin;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyFavAra;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyLaw;
import com.tortevex.didebanhashtom.Server.RetModel.RetMyNot;
import com.tortevex.didebanhashtom.Server.RetModel.RetReadItem;
import com.tortevex.didebanhashtom.Server.RetModel.RetRgester;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime and joins the base URL given to its builder with
 * each method's relative path.
 */
public interface API {
    @FormUrlEncoded
    @POST("index.php?")
    Call<List<RetConHeader>> getConHeader(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<List<RetReadItem>> getReadItem(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<RetRgester> getRegester(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<RetLogin> getLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<List<RetMyLaw>> getMyLaw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<RetMyLaw> getEditMyLaw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<RetMyNot> getEditMyNot(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("index.php?")
    Call<RetMyFavAra> getAddFav(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<List<RetMyNot>> getMyNOT(@FieldMap Map<String, String> params);


    /**
     * Returns the response body as a String rather than a model, so the caller must interpret the
     * reply itself.
     */
    @FormUrlEncoded
    @POST("index.php?")
    Call<String> getDelete(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("index.php?")
    Call<List<RetDelete>> getDeleteItem(@FieldMap Map<String, String> params);


}
