/*
 * Speaks Chinese text through the system TextToSpeech engine. The language is set only after the
 * asynchronous init reports success. read uses QUEUE_FLUSH, so it cuts off whatever is still
 * playing, and desotry stops and releases the engine, leaving the instance unusable.
 */
package com.solbeno.shici.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 用系统的 TextToSpeech 朗读中文
 */
public class ReadCN {

    private TextToSpeech mSpeech;

    public ReadCN(Context context) {
        mSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    mSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    public void read(String text) {
        mSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void desotry() {
        mSpeech.stop();
        mSpeech.shutdown();
    }
}
