/*
 * Builds the whole view tree for an app wall and hands it to AppWall.show. In list mode (isOffline
 * false) it stacks an optional title bar, one clickable row per item and a footer line. Rows are
 * sized by layout weights, with margins scaled by density. In offline mode it shows the first
 * item's cached full-size image with a close button and a small footer over it. Every image is
 * read from files already in the cache's .img folder, so those must exist before this runs or the
 * views stay blank.
 */
package ir.pelravik;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Builds the app wall ad layout.
 */
final class AdLayoutBuilder implements Runnable {

    final AppWall adContainer;

    AdLayoutBuilder(AppWall container) {
        this.adContainer = container;
    }

    @Override
    public final void run() {

        // A new container replaces any earlier one each time this runs, so a rebuild discards the
        // previous tree.
        adContainer.container = new LinearLayout(adContainer.activity);

        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT
        );

        adContainer.container.setLayoutParams(layoutParams);

        if (!adContainer.isOffline) {
            // Top padding of 5 px is used only when there is no title bar; the bottom always gets
            // 5 px.
            adContainer.container.setPadding(
                    0,
                    adContainer.title.equals("") ? 5 : 0,
                    0,
                    5
            );

            adContainer.container.setOrientation(LinearLayout.VERTICAL);

            // Height 0 lets the weights divide the container: the title bar takes 0.15 and the
            // items layer 0.85.
            LayoutParams titleLayoutParams = new LayoutParams(
                    LayoutParams.FILL_PARENT, 0
            );
            titleLayoutParams.weight = 0.15f;
            // Three margins are raw pixels and the bottom one scales, e.g. 10 px at density 2.0.
            titleLayoutParams.setMargins(
                    3, 3, 3,
                    (int) (5 * adContainer.density));

            LinearLayout titleLayer = new LinearLayout(adContainer.activity);
            titleLayer.setLayoutParams(titleLayoutParams);
            titleLayer.setGravity(Gravity.CENTER);
            titleLayer.setOrientation(LinearLayout.HORIZONTAL);

            DescriptionTextView titleText = new DescriptionTextView(adContainer.activity);

            LayoutParams targetTextLayoutParam = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT
            );

            titleText.setLayoutParams(targetTextLayoutParam);
            titleText.setSingleLine();
            titleText.setGravity(Gravity.CENTER);
            titleText.setText(adContainer.title);
            titleText.setTextSize(500);
            // Colours are stored as hex digits without the '#'; an invalid value makes parseColor
            // throw and stops the build.
            titleText.setTextColor(Color.parseColor("#"+adContainer.titleColor));
            titleText.setEllipsize(null);
            // 10 scaled pixels on every side, e.g. 20 px at density 2.0.
            titleText.setPadding(
                    (int) (10 * adContainer.density),
                    (int) (10 * adContainer.density),
                    (int) (10 * adContainer.density),
                    (int) (10 * adContainer.density)
            );

            // Creating the ad layout (title & items)

            LinearLayout itemsLayer = new LinearLayout(adContainer.activity);
            itemsLayer.setOrientation(LinearLayout.VERTICAL);

            LayoutParams titleBarParam = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    0
            );

            titleBarParam.weight = 0.85f;
            itemsLayer.setLayoutParams(titleBarParam);

            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#"+adContainer.titleBackgroundColor));

            titleLayer.setBackgroundDrawable(gd);

            AdItem adItem;

            titleLayer.addView(titleText);

            // The title bar is built in every case but added only when the title is non-empty.
            if (!adContainer.title.equals("")) {
                adContainer.container.addView(titleLayer);
            }

            // Each item is looked up again by id through findItem, and the row is built from the
            // returned item, not from the loop variable.
            for (AdItem item : adContainer.items) {
                int itemId = item.id;

                adItem = adContainer.findItem(itemId);

                LinearLayout clickLayer = null;
                if (adItem != null) {
                    LayoutParams clickLayoutParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            0
                    );

                    // Id 0 gets weight 0.16 and every other id gets 0.21 of the items layer
                    // height.
                    if (itemId == 0) {
                        clickLayoutParam.weight = 0.16f;
                    } else {
                        clickLayoutParam.weight = 0.21f;
                    }

                    clickLayoutParam.setMargins(
                            (int) (10 * adContainer.density),
                            (int) (5 * adContainer.density),
                            (int) (10 * adContainer.density),
                            (int) (5 * adContainer.density)
                    );

                    clickLayer = new LinearLayout(adContainer.activity);
                    clickLayer.setLayoutParams(clickLayoutParam);
                    // The whole row is the click target, wired to ItemClickListener with this
                    // item.
                    clickLayer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    clickLayer.setOnClickListener(new ItemClickListener(adContainer, adItem));

                    LinearLayout clickContainer = new LinearLayout(adContainer.activity);
                    LayoutParams placeholderParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            LayoutParams.FILL_PARENT
                    );

                    clickContainer.setLayoutParams(placeholderParam);
                    clickContainer.setOrientation(LinearLayout.HORIZONTAL);

                    BannerView itemLogo = new BannerView(adContainer.activity);
                    LayoutParams targetImageParam = new LayoutParams(
                            0,
                            LayoutParams.FILL_PARENT
                    );


                    targetImageParam.setMargins(
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density)
                    );

                    targetImageParam.weight = 0.25f;

                    itemLogo.setLayoutParams(targetImageParam);
                    itemLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    itemLogo.setCornerRadius(10);
                    // Child ids are the item id plus a fixed offset per role: 22 logo, 33 spinner,
                    // 44 description, 66 second description, 77 title, 88 rating, 1183 indicator
                    // and 55 for the row itself.
                    itemLogo.setId(itemId + 22);

                    ProgressBar progressBar = new ProgressBar(adContainer.activity, null, android.R.attr.progressBarStyleSmall);
                    progressBar.setId(itemId + 33);

                    LayoutParams progressBarParam = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );

                    progressBarParam.setMargins(
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density),
                            (int) (5 * adContainer.density)
                    );

                    progressBarParam.weight = 0.25f;

                    progressBar.setLayoutParams(progressBarParam);
                    // The spinner starts gone and takes no space until something shows it.
                    progressBar.setVisibility(View.GONE);

                    // The logo file name is .ad followed by the item's status value, e.g. .ad12;
                    // if the file is missing, the logo stays empty.
                    String cacheLocation =
                            adContainer.activity.getCacheDir().getAbsolutePath() +
                                    "/.img/.ad" + adItem.status;

                    if (new File(cacheLocation).exists()) {
                        itemLogo.setImageBitmap(BitmapFactory.decodeFile(cacheLocation));
                    }

                    LinearLayout textLayout = new LinearLayout(adContainer.activity);
                    // The variable is reused for the text column with weight 0.6, so with the
                    // spinner gone the row splits into 0.15 indicator, 0.6 text and 0.25 logo,
                    // plus the fixed 2 px divider.
                    targetImageParam = new LayoutParams(
                            0,
                            LayoutParams.FILL_PARENT
                    );

                    targetImageParam.setMargins(
                            (int) (3 * adContainer.density),
                            (int) (3 * adContainer.density),
                            (int) (3 * adContainer.density),
                            (int) (3 * adContainer.density)
                    );

                    targetImageParam.weight = 0.6f;
                    textLayout.setLayoutParams(targetImageParam);
                    textLayout.setOrientation(LinearLayout.VERTICAL);
                    textLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    textLayout.setPadding(
                            (int) (5 * adContainer.density),
                            0,
                            (int) (5 * adContainer.density),
                            0
                    );

                    DescriptionTextView itemTextTitle = new DescriptionTextView(adContainer.activity);
                    targetTextLayoutParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            0
                    );
                    // Column heights use weights 0.4 title, 0.3 description, 0.33 second
                    // description and 0.3 rating; gone views drop out, so with both of the last
                    // two gone the title gets 0.4 of a 0.7 total.
                    targetTextLayoutParam.weight = 0.4f;
                    itemTextTitle.setLayoutParams(targetTextLayoutParam);
                    itemTextTitle.setSingleLine();
                    itemTextTitle.setTextSize(adContainer.titleTextSize);
                    itemTextTitle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    itemTextTitle.setText(adItem.packageName);
                    itemTextTitle.setEllipsize(null);
                    itemTextTitle.setTextColor(Color.parseColor("#"+adContainer.itemTitleColor));
                    itemTextTitle.setId(itemId + 77);

                    DescriptionTextView itemTextDescription = new DescriptionTextView(adContainer.activity);
                    targetTextLayoutParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            0
                    );
                    targetTextLayoutParam.weight = 0.3f;
                    itemTextDescription.setLayoutParams(targetTextLayoutParam);
                    itemTextDescription.setMaxLines(2);
                    itemTextDescription.setTextColor(Color.parseColor("#"+adContainer.itemDescriptionColor));
                    itemTextDescription.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    itemTextDescription.setText(adItem.appName);
                    // The description size is 1.3 times descriptionTextSize, e.g. 10 becomes 13.
                    itemTextDescription.setTextSize(adContainer.descriptionTextSize * 1.3f);
                    itemTextDescription.setId(itemId + 44);

                    // Marquee scrolling needs a selected, focusable view, which is why these flags
                    // are set together, and only when getMaxLine reports 1.
                    if (itemTextDescription.getMaxLine() == 1) {
                        itemTextDescription.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        itemTextDescription.setFocusable(true);
                        itemTextDescription.setFocusableInTouchMode(true);
                        itemTextDescription.setSelected(true);
                        itemTextDescription.setHorizontallyScrolling(true);
                    }

                    TextView itemTextDescription2 = new TextView(adContainer.activity);
                    targetTextLayoutParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            0
                    );
                    targetTextLayoutParam.weight = 0.33f;
                    itemTextDescription2.setLayoutParams(targetTextLayoutParam);
                    itemTextDescription2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    itemTextDescription2.setId(itemId + 66);
                    itemTextDescription2.setTextColor(Color.parseColor("#"+adContainer.itemTitleColor));
                    itemTextDescription2.setVisibility(View.GONE);

                    RatingBar apkRating = new RatingBar(adContainer.activity, null, android.R.attr.ratingBarStyleSmall);
                    apkRating.setLayoutParams(new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            0,
                            0.3f));

                    // A rating of exactly 0 hides the bar; other values are divided by 10, e.g. 45
                    // shows as 4.5.
                    if (adItem.rating == 0.0f) {
                        apkRating.setVisibility(View.GONE);
                    } else {
                        apkRating.setRating(adItem.rating / 10.0f);
                    }

                    apkRating.setId(itemId + 88);

                    // Set items to parent layout
                    textLayout.addView(itemTextTitle);
                    textLayout.addView(itemTextDescription);
                    textLayout.addView(itemTextDescription2);
                    textLayout.addView(apkRating);

                    // A 2 px wide TextView with only a background colour serves as the vertical
                    // divider.
                    TextView separator = new TextView(adContainer.activity);
                    separator.setLayoutParams(new LayoutParams(
                            2,
                            LayoutParams.FILL_PARENT
                    ));
                    separator.setBackgroundColor(Color.parseColor("#"+adContainer.separatorColor));

                    // click indicator
                    targetImageParam = new LayoutParams(
                            0,
                            LayoutParams.FILL_PARENT
                    );

                    targetImageParam.weight = 0.15f;

                    ImageView clickIndicator = new ImageView(adContainer.activity);
                    clickIndicator.setLayoutParams(targetImageParam);
                    clickIndicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    clickIndicator.setId(itemId + 1183);

                    // Every row shares the same .addbtn image; if that file is absent, the
                    // indicator stays blank.
                    String addImagePath =
                            adContainer.activity.getCacheDir().getAbsolutePath() +
                                    "/.img/.addbtn";

                    if (new File(addImagePath).exists()) {
                        clickIndicator.setImageBitmap(BitmapFactory.decodeFile(addImagePath));
                    }

                    // Set items to parent layout
                    clickContainer.addView(clickIndicator);
                    clickContainer.addView(separator);
                    clickContainer.addView(textLayout);
                    clickContainer.addView(itemLogo);
                    clickContainer.addView(progressBar);

                    clickLayer.addView(clickContainer);
                    // itemId is reassigned only to give the row its own id, 55 above the item id.
                    itemId = itemId + 55;

                    clickLayer.setId(itemId);

                    GradientDrawable gradient = new GradientDrawable();
                    gradient.setColor(Color.parseColor("#"+adContainer.itemBackgroundColor));
                    gradient.setCornerRadius(5);
                    gradient.setStroke(2, Color.parseColor("#"+adContainer.itemBorderColor));
                    clickLayer.setBackgroundDrawable(gradient);
                }

                itemsLayer.addView(clickLayer);
            }

            adContainer.container.addView(itemsLayer);

            // Background layout

            GradientDrawable gradient = new GradientDrawable();
            gradient.setColor(Color.parseColor("#"+adContainer.backgroundColor));
            gradient.setStroke(3, Color.parseColor("#"+adContainer.borderColor));
            adContainer.container.setBackgroundDrawable(gradient);

            // Footer text

            DescriptionTextView itemTextDescription = new DescriptionTextView(adContainer.activity);
            itemTextDescription.setEllipsize(null);
            itemTextDescription.setSingleLine();
            itemTextDescription.setTextSize(100);
            itemTextDescription.setTextColor(Color.parseColor("#"+adContainer.titleColor));
            itemTextDescription.setText("Powered by adnet.example");
            itemTextDescription.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            LayoutParams pTextLayoutParam = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
            // Side margins scale with density, but the 5 px bottom margin does not.
            pTextLayoutParam.setMargins(
                    (int) (10 * adContainer.density),
                    0,
                    (int) (10 * adContainer.density),
                    5
            );
            itemTextDescription.setLayoutParams(pTextLayoutParam);
            itemTextDescription.setOnClickListener(new PoweredByClickListener(adContainer));

            adContainer.container.addView(itemTextDescription);

            // The tree is fully assembled before show receives it.
            adContainer.show(adContainer.container);
        } else {
            // No padding, so the image can fill the whole container.
            adContainer.container.setPadding(0, 0, 0, 0);
            adContainer.container.setOrientation(LinearLayout.VERTICAL);

            RelativeLayout mainLayout = new RelativeLayout(adContainer.activity);
            LayoutParams relativeParam = new LayoutParams(
                    LayoutParams.FILL_PARENT,
                    LayoutParams.FILL_PARENT
            );

            mainLayout.setLayoutParams(relativeParam);

            ImageView mainImage = new ImageView(adContainer.activity);

            RelativeLayout.LayoutParams rParams =
                    new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.FILL_PARENT,
                            RelativeLayout.LayoutParams.FILL_PARENT
                    );

            // Centring combined with FIT_CENTER scales the image to fit without cropping.
            rParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rParams.addRule(RelativeLayout.CENTER_VERTICAL);

            mainImage.setLayoutParams(rParams);
            mainImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mainImage.setId(111);
            mainImage.setOnClickListener(new AdClickListener(adContainer));

            // The file is read from the first item, so the list must be non-empty or get(0)
            // throws.
            String mainImagePath = adContainer.activity.getCacheDir().getAbsolutePath() + "/.img/.ad" + adContainer.items.get(0).status;

            // In landscape, a first item whose rating is exactly 1.0 uses a separate file, e.g.
            // .ad5 becomes .ad5LANDSCAPE.
            if (adContainer.isLandscape && adContainer.items.get(0).rating == 1.0f) {
                mainImagePath += "LANDSCAPE";
            }

            // A missing file leaves the image empty; the isOffline check is always true in this
            // branch.
            if (new File(mainImagePath).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(mainImagePath);

                if (adContainer.isOffline) {
                    mainImage.setImageBitmap(bitmap);
                    mainImage.setVisibility(View.VISIBLE);
                }
            }

            ImageView closeBtn = new ImageView(adContainer.activity);
            // The close button is a square 8% of the screen width, e.g. 86 px on a 1080 px wide
            // screen, pinned to the top right.
            int closeBtnWidth = (int) (DeviceUtils.getScreenWidth(adContainer.activity) * 0.08);
            rParams = new RelativeLayout.LayoutParams(
                    closeBtnWidth, closeBtnWidth
            );
            rParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            String closeBtnPath =
                    DeviceUtils.getImagePath(adContainer.activity, "fuclbn");

            // If the file cannot be decoded, the bitmap is null and the button is blank but still
            // clickable.
            Bitmap closeBitmap =
                    BitmapFactory.decodeFile(closeBtnPath);

            closeBtn.setImageBitmap(closeBitmap);

            closeBtn.setLayoutParams(rParams);

            closeBtn.setOnClickListener(
                    new DismissClickListener(adContainer)
            );

            //footer text
            DescriptionTextView itemTextDescription = new DescriptionTextView(adContainer.activity);
            itemTextDescription.setEllipsize(null);
            itemTextDescription.setSingleLine();
            itemTextDescription.setTextSize(100);
            itemTextDescription.setText("adnet.example");

            itemTextDescription.setTextColor(Color.parseColor("#000000"));
            itemTextDescription.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            // The footer sits bottom-left over the image, on a translucent white rounded
            // background, with raw-pixel margins and padding.
            rParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rParams.setMargins(
                    10,
                    0,
                    0,
                    3
            );

            itemTextDescription.setLayoutParams(rParams);
            itemTextDescription.setPadding(10, 0, 10, 5);
            itemTextDescription.setOnClickListener(new TextClickListener(adContainer));

            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.parseColor("#55FFFFFF"));
            shape.setCornerRadius(5);
            itemTextDescription.setBackgroundDrawable(shape);

            // Views added later draw on top, so the close button stays above the image and the
            // footer.
            mainLayout.addView(mainImage);
            mainLayout.addView(itemTextDescription);
            mainLayout.addView(closeBtn);

            adContainer.container.addView(mainLayout);

            adContainer.show(adContainer.container);
        }
    }
}
