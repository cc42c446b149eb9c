/*
 * Static two-way relay between Unity and Java: outgoing strings go to the Unity object and method
 * named by setReceiver, incoming strings go to the single registered listener. All state is static
 * and shared, so only the latest setReceiver and setListener calls take effect.
 */
package com.calronia.common;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ULUnityBridge {
    private static String mReceiverObjName;
    private static String mReceiverMethodName;

    public interface UnityListener {
        void receiveFromUnity(String jsonStr);
    }

    private static UnityListener sListener;

    /**
     * Stays false until setReceiver runs; sendToUnity drops anything sent before then with only an
     * error log.
     */
    private static boolean bInit = false;

    public static void setReceiver(String name, String methodName) {
        mReceiverObjName = name;
        mReceiverMethodName = methodName;
        bInit = true;
    }

    public static void setListener(UnityListener responser) {
        sListener = responser;
    }

    public static void sendToUnity(String jsonStr) {
        if (!bInit) {
            Log.e("Unity", "game sdk is not ready!");
            return;
        }

        UnityPlayer.UnitySendMessage(mReceiverObjName, mReceiverMethodName, jsonStr);
    }

    public static void receiveFromUnity(String jsonStr) {
        // Reads the field once into a local so the null check and the call use the same reference.
        UnityListener listener = sListener;
        if (listener != null) {
            listener.receiveFromUnity(jsonStr);
        } else {
            Log.w("Unity", "receiveFromUnity: UnityListener is null");
        }
    }
}
