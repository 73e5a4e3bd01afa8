/*
 * Static shortcuts that load an image with Picasso into an ImageView, from a URL string, a Uri or
 * a drawable resource id. The forms with defaultImg also show that resource as a placeholder until
 * the load finishes. Every call starts from Picasso.with(context) and sets no other options.
 */
package cn.com.beldenor.pro.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader2 {
    public static void display(Context context, String url, ImageView imageView){
        Picasso.with(context).load(url).into(imageView);
    }
    public static void display(Context context, Uri drawable, ImageView imageView){
        Picasso.with(context).load(drawable).into(imageView);
    }
    public static void display(Context context, int drawable, ImageView imageView){
        Picasso.with(context).load(drawable).into(imageView);
    }

    public static void display(Context context, String url,int defaultImg, ImageView imageView){
        Picasso.with(context).load(url).placeholder(defaultImg).into(imageView);
    }
    public static void display(Context context, Uri drawable,int defaultImg, ImageView imageView){
        Picasso.with(context).load(drawable).placeholder(defaultImg).into(imageView);
    }
    public static void display(Context context, int drawable,int defaultImg, ImageView imageView){
        Picasso.with(context).load(drawable).placeholder(defaultImg).into(imageView);
    }

    /**
     * A drawable shipped with the app, through the same loader as the remote images.
     */
    public static void displayResource(Context context, int drawable, ImageView imageView){
        // Calls the three-argument int form, so no placeholder is shown.
        display(context, drawable, imageView);
    }
}
