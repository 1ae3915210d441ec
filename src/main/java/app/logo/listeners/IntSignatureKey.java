package app.logo.listeners;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide cache signature from a number (the app's version): pictures cached under another number
 * are loaded anew.
 */
public final class IntSignatureKey implements Key {
    public final int value;

    public IntSignatureKey(int value) {
        this.value = value;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ByteBuffer.allocate(4).putInt(value).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntSignatureKey && ((IntSignatureKey) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
