/*
 * Binds a mixed list of content cards and native ad views to a RecyclerView and can play staggered
 * entry animations. getItemViewType and onBindViewHolder apply the same rule: ads present with
 * AdMob primary, enough content, and a nonzero position on the ad interval. That keeps a row's
 * view type, its holder class and the cast of its list element in agreement. Content rows load a
 * circular image through CircleImageTarget and send clicks through ItemClickListener to
 * itemClickListener. A ScrollListener attached while the adapter is on a RecyclerView ends the
 * position-based stagger once scrolling starts.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meltalia.cpnspendidikan.R;
import com.meltalia.cpnspendidikan.ads.AdsAssistants;
import com.meltalia.cpnspendidikan.ads.AdsObj;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.strings.StringUtils;
import app.content.model.ContentItem;
import app.content.data.ContentRepository;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * Holds ContentItem entries, plus UnifiedNativeAdView instances at the positions chosen for
     * ads; the list passed in is used as is, not copied.
     */
    public List<Object> items;
    public List<ContentItem> contentItems;

    public AdsAssistants adsAssistants;
    public AdsObj adsConfig;
    /**
     * In mode 1, true makes the repository's contentItems size count instead of its records size.
     */
    public boolean ignoreLimit;

    /**
     * Mode 1 takes the content count from ContentRepository; any other value uses contentItems.
     */
    public int mode;

    /**
     * Starts at -1 so that position 0 animates on its first bind.
     */
    public int lastAnimatedPosition = -1;
    /**
     * Stays true until the first scroll state change; while true, animation delays grow with
     * position.
     */
    public boolean animateAll = true;
    /**
     * Picks the case in animateItem: 1 slides up, 2 fades (the default), 3 slides from the left, 4
     * slides from the right, and any other value skips animation.
     */
    public int animationType = 2;

    public OnItemClickListener itemClickListener;
    public ScrollListener scrollListener;

    public ContentAdapter(Context context, List<Object> item,
                          int mode,
                          AdsAssistants adsAssistants, AdsObj adsConfig) {
        this.items = item;
        this.context = context;
        this.mode = mode;
        this.adsAssistants = adsAssistants;
        this.adsConfig = adsConfig;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without both ad objects, or when AdMob is not primary, every row is type 0.
        if (adsAssistants != null && adsConfig != null){
            if (!adsAssistants.isAdmobPrimary()) return 0;
        }
        else {
            return 0;
        }
        int numContent = ContentRepository.getInstance().contentItems.size();
        // mode 1 counts the repository lists, other modes this adapter's own list
        if (mode == 1) {
            numContent = (ContentRepository.getInstance().records.size() <= 1 || ignoreLimit)
                    ? numContent : ContentRepository.getInstance().records.size();
        } else {
            numContent = contentItems.size();
        }
        // Example: with 5 items per ad, a max of 3 and a content count of 10, positions 5 and 10
        // return 1 and position 0 never does; a count of 3 or fewer gives no ad rows.
        if (numContent > adsConfig.getMaxItemShowListnative() && position != 0 && position % adsConfig.getItemPerAd() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Each attach adds a ScrollListener, which only clears animateAll; detaching removes it.
        scrollListener = new ScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Removes the listener stored by the most recent attach.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This decision must match getItemViewType, or the cast of holder or of
        // items.get(position) throws ClassCastException.
        boolean isNative = false;
        if (adsAssistants != null && adsConfig != null){
            if (adsAssistants.isAdmobPrimary()) {
                int numContent = ContentRepository.getInstance().contentItems.size();
                if (mode == 1)
                    numContent = (ContentRepository.getInstance().records.size() > 1 && !ignoreLimit)
                            ? ContentRepository.getInstance().records.size() : numContent;
                else
                    numContent = contentItems.size();
                if (numContent > adsConfig.getMaxItemShowListnative() && position != 0 && position % adsConfig.getItemPerAd() == 0){
                    isNative = true;
                }
            }
        }


        if (!isNative) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            ContentItem objContent = (ContentItem) items.get(position);

            // title and name must be non-null here.
            viewHolder.nameView.setText(objContent.title.toString());
            viewHolder.categoryView.setText(objContent.name.toString());

            if (objContent.image != null) {
                Log.d("YWV", StringUtils.newBuilderWith("objContent.ImageName = "
                ).append(objContent.image).toString());
                // Loads the image as a center-cropped bitmap, skipping Glide's memory cache, and
                // hands it to CircleImageTarget to be drawn as a circle.
                Glide.with(getContext(viewHolder.adapter))
                        .load(objContent.image)
                        .asBitmap()
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(new CircleImageTarget(viewHolder, viewHolder.iconView));
            } else {
                // With no image, falls back to the drawable resource id in iconRes.
                viewHolder.iconView.setImageResource(objContent.iconRes);
            }

            viewHolder.animView.setVisibility(View.GONE);
            // A fresh listener per bind captures this row's item and position, so a recycled
            // holder reports what it now shows.
            viewHolder.parentView.setOnClickListener(new ItemClickListener(viewHolder, objContent, position));

            animateItem(holder.itemView, position);
        }
        else{
            NativeAdViewHolder nativeAdViewHolder =
                    (NativeAdViewHolder) holder;
            UnifiedNativeAdView ad = (UnifiedNativeAdView) items.get(position);
            ViewGroup adCardView = (ViewGroup) nativeAdViewHolder.itemView;
            // A recycled ad container may still hold a previous ad, so its children are cleared
            // first.
            if (adCardView.getChildCount() > 0) adCardView.removeAllViews();
            // A View can have only one parent, and addView throws if the ad is still inside
            // another container, so it is detached first.
            if (ad.getParent() != null) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            adCardView.addView(ad);
            animateItem(nativeAdViewHolder.itemView, position);
        }




    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets a content card; any other type, 1 from getItemViewType, gets an empty ad
        // container that is filled during bind.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listcontent_item_card, parent, false);
            return new ContentViewHolder(view);
        } else {
            View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_container, parent, false);
            return new NativeAdViewHolder(adView);
        }
    }

    public final void animateItem(View view, int position){
        //item animation
        if(position > lastAnimatedPosition) {
            // An index of -1 means scrolling has started; each case then uses a fixed delay
            // instead of one that scales with position.
            int index = animateAll ? position : -1;
            switch (animationType){
                case 1:
                    boolean initialAnim_1 = index == -1;
                    // Example: before scrolling, position 2 starts 500 px down, waits (2+1)*150 =
                    // 450 ms and moves over 150 ms. After scrolling, it starts 800 px down at once
                    // and moves over 450 ms.
                    int delay_1 = initialAnim_1 ? 800 : 500;
                    view.setTranslationY(delay_1);
                    view.setAlpha(0.f);
                    AnimatorSet animatorSet_1 = new AnimatorSet();
                    ObjectAnimator objectAnimator1_1 = ObjectAnimator.ofFloat(view, "translationY",
                            delay_1, 0.0f);
                    ObjectAnimator objectAnimator2_1 = ObjectAnimator.ofFloat(view, "alpha",
                            1.f);
                    objectAnimator1_1.setStartDelay(initialAnim_1 ? 0 : (index + 1) * 150);
                    objectAnimator1_1.setDuration(150 * (initialAnim_1 ? 3 : 1));
                    animatorSet_1.playTogether(objectAnimator1_1, objectAnimator2_1);
                    animatorSet_1.start();
                    break;
                case 2:
                    boolean initialAnim_2 = index == -1;
                    view.setAlpha(0.f);
                    AnimatorSet animatorSet_2 = new AnimatorSet();
                    // Fades through 0, 0.5 and 1 over 500 ms.
                    ObjectAnimator objectAnimator1_2 = ObjectAnimator.ofFloat(view, "alpha",
                            0f, 0.5f, 1f);
                    ObjectAnimator objectAnimator2_2 = ObjectAnimator.ofFloat(view, "alpha",
                            0.f);
                    // This animator is started outside the set and runs alpha toward 0 while the
                    // delayed fade waits.
                    objectAnimator2_2.start();
                    // Integer math: before scrolling, position 4 waits 500*5/3 = 833 ms; after
                    // scrolling, every row waits 250 ms.
                    objectAnimator1_2.setStartDelay(initialAnim_2 ? 250 : 500 * (index + 1) / 3);
                    objectAnimator1_2.setDuration(500);
                    animatorSet_2.play(objectAnimator1_2);
                    animatorSet_2.start();
                    break;
                case 3:
                    boolean initialAnim_3 = index == -1;
                    // Starts 400 px to the left and transparent, then waits (index+1)*150 ms
                    // before scrolling or 150 ms after, and moves over 150 or 300 ms.
                    view.setTranslationX(-400);
                    view.setAlpha(0.f);
                    AnimatorSet animatorSet_3 = new AnimatorSet();
                    ObjectAnimator objectAnimator1_3 = ObjectAnimator.ofFloat(view, "translationX",
                            -400, 0.0f);
                    ObjectAnimator objectAnimator2_3 = ObjectAnimator.ofFloat(view, "alpha",
                            1.f);
                    ObjectAnimator objectAnimator3_3 = ObjectAnimator.ofFloat(view, "alpha",
                            0.f);
                    objectAnimator3_3.start();
                    objectAnimator1_3.setStartDelay(initialAnim_3 ? 150 : (index + 1) * 150);
                    objectAnimator1_3.setDuration(150 * (initialAnim_3 ? 2 : 1));
                    animatorSet_3.playTogether(objectAnimator1_3, objectAnimator2_3);
                    animatorSet_3.start();
                    break;
                case 4:
                    boolean initialAnim_4 = index == -1;
                    // The start offset is the view's current x plus 400 px, so the row slides in
                    // from the right; its timings match case 3.
                    view.setTranslationX(view.getX() + 400);
                    view.setAlpha(0.f);
                    AnimatorSet animatorSet_4 = new AnimatorSet();
                    ObjectAnimator objectAnimator1_4 = ObjectAnimator.ofFloat(view, "translationX",
                            view.getX() + 400, 0.0f);
                    ObjectAnimator objectAnimator2_4 = ObjectAnimator.ofFloat(view, "alpha",
                            1.f);
                    ObjectAnimator objectAnimator3_4 = ObjectAnimator.ofFloat(view, "alpha",
                            0.f);
                    objectAnimator3_4.start();
                    objectAnimator1_4.setStartDelay(initialAnim_4 ? 150 : (index + 1) * 150);
                    objectAnimator1_4.setDuration(150 * (initialAnim_4 ? 2 : 1));
                    animatorSet_4.playTogether(objectAnimator1_4, objectAnimator2_4);
                    animatorSet_4.start();
                    break;
                default:
                    //no animation for other types
                    break;
            }
            // Recorded even when animationType matches no case, so skipped rows also count as
            // animated.
            lastAnimatedPosition = position;
        }
    }

    /**
     * Has no views of its own: bind adds the ad view into its itemView, which must be a ViewGroup.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder{

        public NativeAdViewHolder(View view){
            super(view);


        }

    }

    /**
     * Static accessor for the adapter's context, used as Glide's context when binding content
     * rows.
     */
    public static Context getContext(ContentAdapter adapter) {
        return adapter.context;
    }

    /**
     * Looks up the card's views once per holder; an id missing from listcontent_item_card would
     * leave its field null.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        // outer adapter, reachable from the listener and target classes
        final ContentAdapter adapter = ContentAdapter.this;
        public ImageView iconView, animView;
        public TextView nameView, categoryView;
        public View parentView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            parentView = itemView.findViewById(R.id.view_parent);
            iconView = itemView.findViewById(R.id.ivIconContent);
            animView = itemView.findViewById(R.id.iv_anim);
            nameView = itemView.findViewById(R.id.tvContenName);
            categoryView = itemView.findViewById(R.id.tvContenName_category);
        }
    }

    /**
     * Receives the bound item and the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(ContentItem item, int position);
    }

}
