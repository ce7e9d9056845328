/*
 * Serves as both the Retrofit callback for the brand list and the click handler of a brand row,
 * with kind choosing the role. A response hands the brands to the adapter chosen by
 * PlayerSettings.dynamicBrands. Clicks of kinds 1 and 2 are forwarded to the fragment's holder.
 */
package app.channel;

import android.view.View;

import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.beans.BrandBean;

import player.PlayerSettings;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import strings.StringDecoder;

/** Kind 0: answer of the brand list request. Kinds 1 and 2: a brand of the image row / card row was chosen. */
public final class BrandListener implements Callback<List<BrandBean>> {
    public final HomeFragment owner;
    public final int kind;

    public BrandListener(HomeFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Call<List<BrandBean>> call, Response<List<BrandBean>> response) {
        // Retrofit's body() is null for an unsuccessful status, so an error reply only logs its
        // code.
        List<BrandBean> brands = response.body();
        Log.i(HomeFragment.TAG, StringDecoder.decode("", "") + response.code());
        if (brands == null) return;
        // off the Android VM (Robolectric) Retrofit answers on OkHttp's thread; the list goes in on the main thread
        owner.brandRecyclerView.post(() -> {
            if (PlayerSettings.dynamicBrands) {
                owner.brandAdapter.submitList(brands);
            } else {
                owner.rectangleBrandAdapter.submitList(brands);
            }
        });
    }

    @Override
    public final void onFailure(Call<List<BrandBean>> call, Throwable t) {
        // A failed call is only logged, and the brand rows keep whatever they already showed.
        Log.i(HomeFragment.TAG, StringDecoder.decode("", "") + t);
    }

    public final void onBrandClick(View view, Object brand) {
        // Kind 0 is the request callback, so its clicks do nothing.
        switch (kind) {
            case 1:
            case 2:
                owner.holder.onBrandClick(view, brand);
                break;
        }
    }
}
