/*
 * Glide Key wrapping one int: equality and the hash come from the int, and the disk cache key
 * receives the int's four bytes.
 */
package app.logo.listeners;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide signature of an int (the app's version code): a cached image is used again only under
 * the same number.
 */
public final class IntSignatureKey implements Key {
    public final int signature;

    public IntSignatureKey(int signature) {
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // putInt writes big-endian, so 258 adds the bytes 00 00 01 02 to the digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(signature).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntSignatureKey && ((IntSignatureKey) o).signature == signature;
    }

    @Override
    public int hashCode() {
        // Equal keys have equal ints, so the int itself is a consistent hash.
        return signature;
    }
}
