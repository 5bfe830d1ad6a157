/*
 * Gives an activity up to two text-to-speech engines, each tied to the language held in typeLang1
 * or typeLang2, where None means that slot gets no engine. reloadSpeechLanguage shuts down any old
 * engines and starts new ones, and each engine's asynchronous init callback runs loadSpeechLang.
 * That method tries a preferred locale and then a fallback, and the outcome is stored in
 * isFindSpeech1 or isFindSpeech2. speakOut reads those flags, applies rateSpeak when it has
 * changed, and speaks on the chosen engine. onDestroy stops and releases both engines, and
 * downloadSpeech opens the system screen for installing voice data.
 */
package arb.mhm.arbactivity;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import arb.mhm.arbstandard.ArbGlobal;
import arb.mhm.arbstandard.R;

import java.util.Locale;

public class ArbSpeechActivity extends ArbBaseActivity {
    /**
     * Speech rate in tenths: 10 means normal speed and leaves the engine rate untouched until
     * another value has been used, then sets it back to 1; 15 becomes a rate of 1.5; 0 is treated
     * as 1, giving 0.1.
     */
    public int rateSpeak = 10;
    /**
     * Set by the first engine's init callback once loadSpeechLang accepted a locale; until then
     * speakOut stays silent for that engine, even though the engine object already exists.
     */
    public boolean isFindSpeech1 = false;
    /**
     * Same for the second engine; speakOut checks it only for second-language requests.
     */
    public boolean isFindSpeech2 = false;
    private TextToSpeech tts1;
    private TextToSpeech tts2;
    /**
     * The rate in tenths that each engine was last given; 10 while it has its own rate.
     */
    private int rateSpeak1 = 10, rateSpeak2 = 10;

    /**
     * The first slot defaults to US English and the second to None, so a reload with these
     * defaults builds only the first engine.
     */
    public SpeechLanguage typeLang1 = ArbSpeechActivity.SpeechLanguage.EnglishUS;
    public SpeechLanguage typeLang2 = ArbSpeechActivity.SpeechLanguage.None;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * إعادة تحميل لغة ما دون غيرها في برنامج تعدد اللغات
     */
    public void reloadSpeechLanguage() {
        // Engines are built only here, not in onCreate, so a subclass must set typeLang1 and
        // typeLang2 first and then call this. Calling it again shuts down the old engines
        // first.
        try {
            if (tts1 != null) tts1.shutdown();
            if (tts2 != null) tts2.shutdown();
            // New engines start at their default rate, so the remembered rates go back to 10; the
            // next speakOut with any other rateSpeak then applies it to the fresh engine.
            rateSpeak1 = rateSpeak2 = 10;
            if (typeLang1 != ArbSpeechActivity.SpeechLanguage.None) {
                tts1 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            if (typeLang1 != ArbSpeechActivity.SpeechLanguage.None) {
                                // Runs when the engine reports ready, after the constructor has
                                // returned, so tts1 is already assigned here; the language is read
                                // at that moment, so a non-None typeLang1 changed in the meantime
                                // is the one loaded.
                                isFindSpeech1 = loadSpeechLang(tts1, typeLang1);
                            }
                        } else {
                            // Initialization failure is only logged; no exception reaches the
                            // caller.
                            ArbGlobal.addMes("Can't initialize TextToSpeech1");
                        }
                    }
                });
            }

            if (typeLang2 != ArbSpeechActivity.SpeechLanguage.None) {
                tts2 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            if (typeLang2 != ArbSpeechActivity.SpeechLanguage.None) {
                                isFindSpeech2 = loadSpeechLang(tts2, typeLang2);
                            }
                        } else {
                            ArbGlobal.addMes("Can't initialize TextToSpeech2");
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Any exception while building engines is logged under this tag and the method returns
            // normally, possibly with only the first engine created.
            ArbLangGlobal.addError("ArbActivity 017", ex);
        }
    }

    protected void onDestroy() {
        try {
            if (tts1 != null) {
                // stop cuts off speech in progress before shutdown releases the engine; both
                // engines are handled before super.onDestroy.
                tts1.stop();
                tts1.shutdown();
            }
            if (tts2 != null) {
                tts2.stop();
                tts2.shutdown();
            }
        } catch (Exception ex) {
            ArbLangGlobal.addError("ArbActivity 017", ex);
        }
        super.onDestroy();
    }

    public void changeSpeakLanguage() {
    }

    /**
     * إعدادات أولية في تحميل صوت المحرك بتحديد البلد
     */
    public boolean loadSpeechLang(TextToSpeech tts, SpeechLanguage language) {
        // Returns false for a null engine; otherwise the result says whether either locale tried
        // was accepted, meaning setLanguage answered neither LANG_MISSING_DATA nor
        // LANG_NOT_SUPPORTED. A language with no branch below, such as None, falls through and
        // returns false.
        if (tts == null)
            return false;
        boolean isFind = false;
        try {
            int result;
            // English and EnglishUS share one path, US first with UK as fallback, and differ only
            // in the message shown. For example, an engine lacking US data but holding UK data
            // returns true and shows the message for the language that was asked for.
            if (language == ArbSpeechActivity.SpeechLanguage.EnglishUS || language == ArbSpeechActivity.SpeechLanguage.English) {
                result = tts.setLanguage(Locale.US);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(Locale.UK);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    if (language == ArbSpeechActivity.SpeechLanguage.EnglishUS)
                        showSpeechMes(R.string.arb_english_us);
                    else
                        showSpeechMes(R.string.arb_english);
                    ArbGlobal.addMes("SpeechLang: English");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: English");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.EnglishUK) {
                // Mirrors the branch above with the order reversed: UK first, then US.
                result = tts.setLanguage(Locale.UK);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_english_uk);
                    ArbGlobal.addMes("SpeechLang: English");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: English");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.Arabic) {
                result = tts.setLanguage(new Locale("ar", "Ar"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(new Locale("ar", "Ar"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_arabic);
                    ArbGlobal.addMes("SpeechLang: Arabic");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: Arabic");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.French) {
                // French tries the language alone, which accepts any country, before the
                // France-specific locale; German and Italian below follow the same pattern.
                result = tts.setLanguage(Locale.FRENCH);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(Locale.FRANCE);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_french);
                    ArbGlobal.addMes("SpeechLang: French");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: French");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.German) {
                result = tts.setLanguage(Locale.GERMAN);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(Locale.GERMANY);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_german);
                    ArbGlobal.addMes("SpeechLang: German");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: German");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.Italian) {
                result = tts.setLanguage(Locale.ITALIAN);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(Locale.ITALY);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_italian);
                    ArbGlobal.addMes("SpeechLang: Italian");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: Italian");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.Spanish) {
                // Spanish falls back from the two-letter codes to the three-letter ISO codes for
                // the same language and country.
                result = tts.setLanguage(new Locale("es", "ES"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(new Locale("spa", "ESP"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_spanish);
                    ArbGlobal.addMes("SpeechLang: Spanish");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: Spanish");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.Turkish) {
                result = tts.setLanguage(new Locale("tr", "TR"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    result = tts.setLanguage(new Locale("tr", "TR"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_turkish);
                    ArbGlobal.addMes("SpeechLang: Turkish");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: Turkish");
                }
            } else if (language == ArbSpeechActivity.SpeechLanguage.Swedish) {
                result = tts.setLanguage(new Locale("sv", "SE"));
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // The fallback for Swedish is a Swedish voice of any country.
                    result = tts.setLanguage(new Locale("sv"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    } else
                        isFind = true;
                } else
                    isFind = true;
                if (isFind) {
                    showSpeechMes(R.string.arb_swedish);
                    ArbGlobal.addMes("SpeechLang: Swedish");
                } else {
                    ArbGlobal.addMes("SpeechLang Not: Swedish");
                }
            }
        } catch (Exception ex) {
            // Any exception turns the result into false after logging, even if a setLanguage call
            // had already succeeded.
            ArbLangGlobal.addError("ArbActivity 017", ex);
            isFind = false;
        }
        return isFind;
    }

    private void showSpeechMes(int strID) {
        // Builds the notice as the loaded-audio text, a space, then the language name, and hands
        // it to ArbGlobal.showMes for this activity; loadSpeechLang calls it on each success.
        String mes = getString(R.string.arb_load_audio_files);
        mes = mes + " " + getString(strID);
        ArbGlobal.showMes(this, mes);
    }

    public void speakOut(String text, boolean isSecondLang) {
        float rate;

        try {
            // Example: rateSpeak 12 becomes 12.0 and then 1.2 after the division; working in a
            // float keeps the fraction that integer division would drop.
            rate = rateSpeak;
            if (rate == 0)
                rate = 1;
            rate /= 10;
            // The second engine is used only when it is asked for and configured; with typeLang2
            // None the request falls through to the first engine, but with typeLang2 set and
            // isFindSpeech2 false nothing is spoken and there is no fallback.
            if (isSecondLang && typeLang2 != ArbSpeechActivity.SpeechLanguage.None) {
                if (isFindSpeech2) {
                    // The rate is set only when it differs from the one the engine was last
                    // given, so an engine keeps its own rate until rateSpeak leaves 10.
                    if (rateSpeak != rateSpeak2) {
                        tts2.setSpeechRate(rate);
                        rateSpeak2 = rateSpeak;

                    }
                    ArbLangGlobal.addMes("speakOut2:" + text);
                    // QUEUE_FLUSH drops whatever this engine is still saying or has queued, so
                    // each call replaces the previous utterance.
                    tts2.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            } else {
                // Both the flag and the language are checked, so setting typeLang1 to None
                // silences the first engine even before a reload.
                if (isFindSpeech1 && typeLang1 != ArbSpeechActivity.SpeechLanguage.None) {
                    if (rateSpeak != rateSpeak1) {
                        tts1.setSpeechRate(rate);
                        rateSpeak1 = rateSpeak;

                    }
                    ArbLangGlobal.addMes("speakOut1:" + text);
                    tts1.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                }
            }
        } catch (Exception ex) {
            // Errors are logged and swallowed; the caller gets no signal that nothing was spoken.
            ArbLangGlobal.addError("ArbActivity 017", ex);
        }
    }

    public void speakOut(String text) {
        // Always targets the first engine.
        speakOut(text, false);
    }

    public void downloadSpeech() {
        try {
            Intent intent = new Intent();
            // Asks the system to show its screen for installing speech data; if no activity
            // handles this action, startActivity throws and the error is only logged.
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(intent);
        } catch (Exception ex) {
            ArbLangGlobal.addError("ArbActivity 005", ex);
        }
    }

    /**
     * None leaves an engine slot unbuilt; English and EnglishUS load the same locales and differ
     * only in the message shown.
     */
    public enum SpeechLanguage {
        None, English, EnglishUS, EnglishUK
        , Arabic, French, German, Italian, Spanish, Turkish, Swedish
    }
}
