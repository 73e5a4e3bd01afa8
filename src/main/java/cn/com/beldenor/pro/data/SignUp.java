/*
 * Maps the ispaid flag; isSignUp returns false when that key is absent.
 */
package cn.com.beldenor.pro.data;

import com.google.gson.annotations.SerializedName;

/**
 * 购票
 */
public class SignUp {
    @SerializedName("ispaid")
    private boolean signUp;

    public boolean isSignUp() {
        return signUp;
    }
}
