/*
 * Bound service that speaks text with the platform TextToSpeech engine in Chinese. The engine is
 * created in onCreate and initialises asynchronously. Until onInit reports success,
 * SpeakBinder.speak keeps only the latest text in pending, and onInit speaks it once ready. Each
 * utterance uses QUEUE_FLUSH, which cuts off anything still playing.
 */
package com.ixvetor.dianzongguan.qianzhanggui.utils.speech.voice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * 语音播报服务：绑定后通过 SpeakBinder.speak 用系统 TextToSpeech 播报文字
 */
public class SpeechService extends Service implements TextToSpeech.OnInitListener {
    private final SpeakBinder binder = new SpeakBinder();
    private TextToSpeech textToSpeech;
    /**
     * Becomes true only on successful init; after a failed init, texts stay in pending and are not
     * spoken.
     */
    private boolean ready;
    /** 引擎初始化完成前要播报的文字 */
    private String pending;

    @Override
    public void onCreate() {
        super.onCreate();
        textToSpeech = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        ready = true;
        if (pending != null) {
            speakNow(pending);
            pending = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        textToSpeech.shutdown();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void speakNow(String text) {
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    public class SpeakBinder extends Binder {
        /** 播报文字；引擎未就绪时等初始化完成再播报 */
        public void speak(String text) {
            if (ready) {
                speakNow(text);
            } else {
                // Overwrites any earlier pending text, so only the last request made before init
                // is spoken.
                pending = text;
            }
        }
    }
}
