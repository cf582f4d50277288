/*
 * Static forwarders, all named m and told apart only by their parameter types, wrap Android
 * framework calls: registering a receiver, stopping foreground state on three service types,
 * setting a decode color space, and building ExifInterface, NotificationChannel and
 * NotificationChannelGroup objects. Callers pass in the object to act on, so the class keeps no
 * state.
 */
package com.gyf.xtfcactus.service;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ExifInterface;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public final class N$$ExternalSyntheticApiModelOutline0 {
    /**
     * flags goes to registerReceiver unchanged, and its Intent result, such as a current sticky
     * broadcast matching the filter or null, is returned as is.
     */
    public static Intent m(LocalService localService, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        return localService.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void m() {
    }

    public static void m(RemoteService remoteService, int flags) {
        remoteService.stopForeground(flags);
    }

    public static void m(LocalService localService, int flags) {
        localService.stopForeground(flags);
    }

    public static void m(CactusJobService cactusJobService, int flags) {
        cactusJobService.stopForeground(flags);
    }

    /**
     * An IOException from reading the stream is passed on to the caller.
     */
    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    public static NotificationChannel m(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    public static ExifInterface m(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    public static NotificationChannelGroup m(String id, CharSequence name) {
        return new NotificationChannelGroup(id, name);
    }
}
