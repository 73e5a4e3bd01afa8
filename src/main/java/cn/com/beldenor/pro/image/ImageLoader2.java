package cn.com.beldenor.pro.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.d.v;

/**
 * Static helpers that run the source and the target view through the same call chain. The
 * overloads differ only in the kind of source: URL string, Uri or resource id.
 */
public class ImageLoader2 {
    public static void display(Context context, String url, ImageView imageView){
        v.a(context).a(url).a(imageView);
    }
    public static void display(Context context, Uri drawable, ImageView imageView){
        v.a(context).a(drawable).a(imageView);
    }
    public static void display(Context context, int drawable, ImageView imageView){
        v.a(context).a(drawable).a(imageView);
    }

    /**
     * Same chain, with defaultImg passed after the source and before the view.
     */
    public static void display(Context context, String url,int defaultImg, ImageView imageView){
        v.a(context).a(url).a(defaultImg).a(imageView);
    }
    public static void display(Context context, Uri drawable,int defaultImg, ImageView imageView){
        v.a(context).a(drawable).a(defaultImg).a(imageView);
    }
    public static void display(Context context, int drawable,int defaultImg, ImageView imageView){
        v.a(context).a(drawable).a(defaultImg).a(imageView);
    }

    /**
     * A drawable shipped with the app, through the same loader as the remote images.
     */
    public static void displayResource(Context context, int drawable, ImageView imageView){
        display(context, drawable, imageView);
    }
}
