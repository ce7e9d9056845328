/*
 * Retrofit service in which @Url makes the string passed to getBrands replace the base URL for
 * that one request.
 */
package org.bitspark.android.api;

import java.util.List;

import org.bitspark.android.beans.BrandBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiService {
    /** the brand list; the caller passes the whole endpoint URL */
    @GET
    Call<List<BrandBean>> getBrands(@Url String url);
}
