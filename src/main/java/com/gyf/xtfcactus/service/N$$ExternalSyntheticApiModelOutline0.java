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

/**
 * Each helper wraps one newer platform call, so callers can keep it behind their own SDK-version
 * check. On older devices these classes or overloads are absent.
 */
public final class N$$ExternalSyntheticApiModelOutline0 {
    public static Intent m(LocalService localService, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        // The int is the receiver-flags argument.
        return localService.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static void m(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void m() {
    }

    public static void m(RemoteService remoteService, int i) {
        // The int is a stop-foreground flag set, not a boolean. The same applies to the two
        // overloads below.
        remoteService.stopForeground(i);
    }

    public static void m(LocalService localService, int i) {
        localService.stopForeground(i);
    }

    public static void m(CactusJobService cactusJobService, int i) {
        cactusJobService.stopForeground(i);
    }

    public static ExifInterface m(InputStream inputStream) throws IOException {
        return new ExifInterface(inputStream);
    }

    /**
     * The int is the channel importance.
     */
    public static NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static ExifInterface m(FileDescriptor fileDescriptor) throws IOException {
        return new ExifInterface(fileDescriptor);
    }

    public static NotificationChannelGroup m(String str, CharSequence charSequence) {
        return new NotificationChannelGroup(str, charSequence);
    }
}
