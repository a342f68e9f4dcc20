/*
 * Renders one page of an MZ banner. createView builds a center-cropped ImageView and keeps it in a
 * field, and onBind loads the page data's image into that view with Glide, so createView must run
 * before onBind.
 */
package holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennotix.autochesstools.model.BaseBannerModel;
import com.rennotix.autochesstools.view.banner.holder.MZViewHolder;

import utils.ImageLoader;

/**
 * One banner page: the banner's picture (news BannerModel or CommunityBannerModel) filling the
 * page. Passed to MZBannerView.setPages as BannerViewHolder::new.
 */
public class BannerViewHolder implements MZViewHolder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, Object data) {
        // Data that is not a BaseBannerModel gives a null url, which is handed to
        // ImageLoader.getImageUrl as it is.
        String url = data instanceof BaseBannerModel ? ((BaseBannerModel<?>) data).getImgUrl() : null;
        Glide.with(context).load(String.valueOf(ImageLoader.getImageUrl(url))).into(imageView);
    }
}
