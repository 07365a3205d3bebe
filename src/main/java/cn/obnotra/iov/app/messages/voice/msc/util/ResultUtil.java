/*
 * Turns a speech recognition or understanding result into a SpeechMsg that holds the user's text,
 * the reply text, a destination or a matched scene. filterResult is the entry point and hands the
 * result to parserResult. parserResult switches on the result type string and either reads JSON
 * fields directly or maps the JSON into a bean, then builds the reply with setWeatherReceive,
 * setWeatherReceiveForAIUI or setQualityReceive. A branch that ends without reply text falls back
 * to the default reply through setDefaultReceiveTxt. Grammar text is matched against the static
 * scenes list by parserTxt, which picks the keyword found earliest in the text.
 */
package cn.obnotra.iov.app.messages.voice.msc.util;

import android.text.TextUtils;

import cn.obnotra.iov.app.httpclient.util.MyJsonUtils;
import cn.obnotra.iov.app.messages.voice.msc.base.SpeechResult;
import cn.obnotra.iov.app.messages.voice.msc.result.Scene;
import cn.obnotra.iov.app.messages.voice.msc.result.Scenes;
import cn.obnotra.iov.app.messages.voice.msc.result.SpeechMsg;
import cn.obnotra.iov.app.messages.voice.msc.result.answer.UnderAnswer;
import cn.obnotra.iov.app.messages.voice.msc.result.map.Location;
import cn.obnotra.iov.app.messages.voice.msc.result.map.UnderstandMap;
import cn.obnotra.iov.app.messages.voice.msc.result.quality.UnderStandQuality;
import cn.obnotra.iov.app.messages.voice.msc.result.weather.UnderstandWeather;
import cn.obnotra.iov.app.messages.voice.msc.result.weather.UnderstandWeather_aiui;
import cn.obnotra.iov.app.sys.AppHelper;
import cn.obnotra.iov.app.util.MyDateUtils;
import cn.obnotra.iov.app.util.MyTextUtils;
import cn.obnotra.iov.app.util.SharedPreferencesUtils;
import cn.cstonline.kartor3.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the only state shared between calls is the scenes list; everything
 * else lives in the objects passed in.
 */
public class ResultUtil {

    /**
     * These values are compared with SpeechResult.type in parserResult's switch and are also
     * stored in SpeechMsg.type; a RESULT_TYPE_GRAMMAR result that parses successfully is reported
     * as RESULT_TYPE_KARTOR_GRAMMAR.
     */
    public static final String RESULT_TYPE_OTHER = "result_type_other";
    public static final String RESULT_TYPE_KARTOR_GRAMMAR = "result_type_kartor_grammar";
    public static final String RESULT_TYPE_GRAMMAR = "result_type_grammar";
    public static final String RESULT_TYPE_ANSWER = "result_type_answer";
    public static final String RESULT_TYPE_WEATHER = "result_type_weather";
    public static final String RESULT_TYPE_QUALITY = "result_type_air_quality";
    public static final String RESULT_TYPE_MAP = "result_type_map";
    public static final String RESULT_TYPE_WEATHER_AIUI = "result_type_weather_aiui";

    /**
     * Loaded when the class is first used; the scenes fetched later (GetSpeechRecognitionSceneConfigTask)
     * replace them. parserScene always matches against this list.
     */
    public static ArrayList<Scenes> scenes = SharedPreferencesUtils.getCarChatVoiceScene(AppHelper.getInstance().getContext());

    /**
     * 分析结果
     */
    public static SpeechMsg filterResult(SpeechResult result, boolean isLocalGrammar) {
        SpeechMsg speech = new SpeechMsg();
        speech.sendTxt = result.text;
        if (isLocalGrammar) {
            // The original type is saved because result.type is overwritten in place to force a
            // scene match first. It is restored only for the second pass, so after a successful
            // match the caller's result keeps RESULT_TYPE_KARTOR_GRAMMAR.
            final String type = result.type;
            result.type = RESULT_TYPE_KARTOR_GRAMMAR;
            speech = parserResult(result);
            // Type -1 is parserTxt's no-match marker, so this decides whether to reparse under the
            // original type. Example: text with no scene keyword gives type -1, and a weather
            // result is then parsed as weather. A null scene does not trigger the retry.
            if (speech.scene != null && speech.scene.type == -1) {
                result.type = type;
                speech = parserResult(result);
            }
        } else {
            speech = parserResult(result);
        }
        return speech;
    }

    /**
     * 分析结果
     */
    private static SpeechMsg parserResult(SpeechResult result) {
        SpeechMsg item = new SpeechMsg();
        // Returns a fresh SpeechMsg with no field set here. This also covers
        // RESULT_TYPE_KARTOR_GRAMMAR, which reads only result.text, so a blank payload skips scene
        // matching there too.
        if (result == null || MyTextUtils.isBlank(result.result)) {
            return item;
        }
        String voiceContent = result.result;
        // item.type starts as the input type; branches that parse successfully overwrite it, and
        // the default branch forces RESULT_TYPE_OTHER for any unlisted type.
        item.type = result.type;
        switch (result.type) {
            case RESULT_TYPE_GRAMMAR:
                try {
                    JSONObject object = new JSONObject(voiceContent);
                    // Only the first candidate word of the first segment, ws[0].cw[0], is read,
                    // and its sc score is parsed from a string.
                    JSONArray array = object.getJSONArray("ws");
                    JSONObject object1 = array.getJSONObject(0);
                    JSONArray array1 = object1.getJSONArray("cw");
                    JSONObject object2 = array1.getJSONObject(0);
                    item.type = RESULT_TYPE_KARTOR_GRAMMAR;
                    // Scores under 55 are treated as out of vocabulary. Example: sc "54" gives
                    // "nomatch:out-of-voca" and sc "55" gives the word w; either text is then
                    // matched against scenes.
                    if (Integer.parseInt(object2.getString("sc")) < 55) {
                        item.sendTxt = "nomatch:out-of-voca";
                    } else {
                        item.sendTxt = object2.getString("w");
                    }
                    item.scene = parserScene(item.sendTxt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RESULT_TYPE_KARTOR_GRAMMAR:
                item.type = RESULT_TYPE_KARTOR_GRAMMAR;
                // A blank recognized text is mapped to the same out-of-vocabulary marker as a low
                // grammar score, so parserTxt still runs on a non-empty string.
                if (MyTextUtils.isBlank(result.text)) {
                    item.sendTxt = "nomatch:out-of-voca";
                } else {
                    item.sendTxt = result.text;
                }
                item.scene = parserScene(item.sendTxt);
                break;
            case RESULT_TYPE_ANSWER:
                UnderAnswer underAnswer = null;
                try {
                    underAnswer = MyJsonUtils.jsonToBean(voiceContent, UnderAnswer.class);
                    item.type = RESULT_TYPE_ANSWER;
                    item.sendTxt = underAnswer.text;
                    // Any failure in mapping, including a missing answer object, is caught and
                    // leaves receiveTxt empty, which the check below turns into the default reply.
                    item.receiveTxt = underAnswer.answer.text;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(item.receiveTxt)) {
                    setDefaultReceiveTxt(item);
                }
                break;
            case RESULT_TYPE_MAP:
                UnderstandMap map = null;
                try {
                    map = MyJsonUtils.jsonToBean(voiceContent, UnderstandMap.class);
                    // The break inside this try leaves the whole switch, so a null bean skips the
                    // endLoc check below and keeps the default reply set here.
                    if (map == null) {
                        setDefaultReceiveTxt(item);
                        break;
                    }
                    item.type = RESULT_TYPE_MAP;
                    // POSITION reads the destination from slots.location and ROUTE reads it from
                    // slots.endLoc. For either, LOC_POI uses poi and LOC_BASIC uses areaAddr; any
                    // other operation or location type leaves endLoc unset.
                    if ("POSITION".equals(map.operation)) {
                        item.sendTxt = map.text;
                        Location location = map.semantic.slots.location;
                        if ("LOC_POI".equals(location.type)) {
                            item.endLoc = location.poi;
                        } else if ("LOC_BASIC".equals(location.type)) {
                            item.endLoc = location.areaAddr;
                        }
                        item.receiveTxt = AppHelper.getInstance().getString(R.string.common_text_find_to);
                    } else if ("ROUTE".equals(map.operation)) {
                        item.sendTxt = map.text;
                        Location endLocation = map.semantic.slots.endLoc;
                        if ("LOC_POI".equals(endLocation.type)) {
                            item.endLoc = endLocation.poi;
                        } else if ("LOC_BASIC".equals(endLocation.type)) {
                            item.endLoc = endLocation.areaAddr;
                        }
                        item.receiveTxt = AppHelper.getInstance().getString(R.string.common_text_find_to);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty destination replaces the common_text_find_to reply with the default
                // one, so that reply is kept only when a destination was found.
                if (TextUtils.isEmpty(item.endLoc)) {
                    setDefaultReceiveTxt(item);
                }
                break;
            case RESULT_TYPE_WEATHER_AIUI:
                UnderstandWeather_aiui weatherForAIUI = null;
                try {
                    weatherForAIUI = MyJsonUtils.jsonToBean(voiceContent, UnderstandWeather_aiui.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If mapping fails, the user's text comes from the raw result.text instead of the
                // bean.
                if (weatherForAIUI == null) {
                    item.sendTxt = result.text;
                    setDefaultReceiveTxt(item);
                    break;
                }
                item.sendTxt = weatherForAIUI.text;
                // An empty string from the builder is returned whenever slots, location or a
                // forecast for the wanted date are missing, and it becomes the default reply.
                item.receiveTxt = setWeatherReceiveForAIUI(weatherForAIUI);
                if (MyTextUtils.isEmpty(item.receiveTxt)) {
                    setDefaultReceiveTxt(item);
                }
                break;
            case RESULT_TYPE_WEATHER:
                UnderstandWeather weather = null;
                try {
                    weather = MyJsonUtils.jsonToBean(voiceContent, UnderstandWeather.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same fallback as the AIUI branch: raw text for sendTxt and the default reply.
                if (weather == null) {
                    item.sendTxt = result.text;
                    setDefaultReceiveTxt(item);
                    break;
                }
                item.sendTxt = weather.text;
                item.receiveTxt = setWeatherReceive(weather);
                if (MyTextUtils.isEmpty(item.receiveTxt)) {
                    setDefaultReceiveTxt(item);
                }
                break;
            case RESULT_TYPE_QUALITY:
                UnderStandQuality qualit = null;
                try {
                    qualit = MyJsonUtils.jsonToBean(voiceContent, UnderStandQuality.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same fallback as the weather branches when the quality bean cannot be mapped.
                if (qualit == null) {
                    item.sendTxt = result.text;
                    setDefaultReceiveTxt(item);
                    break;
                }
                item.sendTxt = qualit.text;
                item.receiveTxt = setQualityReceive(qualit);
                if (MyTextUtils.isEmpty(item.receiveTxt)) {
                    setDefaultReceiveTxt(item);
                }
                break;
            case RESULT_TYPE_OTHER:
            default:
                item.type = RESULT_TYPE_OTHER;
                try {
                    // The payload is parsed twice with org.json, whose getString and getJSONObject
                    // throw JSONException for a missing key. A payload without text leaves both
                    // fields unset; one without answer keeps sendTxt. Either way the default reply
                    // follows.
                    item.sendTxt = new JSONObject(voiceContent).getString("text");
                    JSONObject object = new JSONObject(voiceContent).getJSONObject("answer");
                    if (object != null) {
                        item.receiveTxt = object.getString("text");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (MyTextUtils.isEmpty(item.receiveTxt)) {
                    setDefaultReceiveTxt(item);
                }
                break;
        }
        return item;
    }

    /**
     * 设置天气描述信息
     */
    private static String setWeatherReceive(UnderstandWeather weather) {
        String receiveTxt = "";
        // Both date and location are required. Missing semantic, slots, datetime or location
        // returns the empty string that parserResult turns into the default reply.
        if (weather.semantic == null || weather.semantic.slots == null || weather.semantic.slots.datetime == null) {
            return receiveTxt;
        }

        String wordTime = weather.semantic.slots.datetime.dateOrig;
        String judgeTime = weather.semantic.slots.datetime.date;
        Location location = weather.semantic.slots.location;
        if (location == null) {
            return receiveTxt;
        }
        // A reply is built only when an area or a city was recognised; otherwise the result stays
        // empty.
        if (!MyTextUtils.isBlank(location.area) || !MyTextUtils.isBlank(location.city)) {
            // A missing spoken date or a CURRENT_DAY date is replaced by today's formatted date
            // for matching and the localized today string for display. Matching below compares
            // this with w.date by exact equality.
            if (wordTime == null || "CURRENT_DAY".equals(weather.semantic.slots.datetime.date)) {
                judgeTime = MyDateUtils.getCurrentDateFormatString();
                wordTime = AppHelper.getInstance().getString(R.string.today);
            }
            List<UnderstandWeather.Weather> list = weather.data == null ? null : weather.data.result;
            if (list == null || list.isEmpty()) {
                return receiveTxt;
            }
            // Every forecast entry is checked and later matches overwrite earlier ones, so the
            // last entry with the wanted date is the one reported.
            for (UnderstandWeather.Weather w : list) {
                if (judgeTime.equals(w.date)) {
                    String tem = parseContent(w.tempRange, AppHelper.getInstance().getString(R.string.chat_voice_tem), "，");
                    String shi = parseContent(w.humidity, AppHelper.getInstance().getString(R.string.chat_voice_shi), "，");
                    String weather1 = parseContent(w.weather, "", "，");
                    String wind = parseContent(w.wind, AppHelper.getInstance().getString(R.string.chat_voice_wind), "");
                    // Example: with the today string, city X, tempRange "5~10" and blank humidity,
                    // the result is today + X + chat_voice_tem + "5~10，" + weather part + wind
                    // part + "。"; the humidity part is dropped.
                    receiveTxt = wordTime + w.city + tem + weather1 + shi + wind + "。";
                }
            }
        }
        return receiveTxt;
    }

    /**
     * 设置天气描述信息
     */
    private static String setWeatherReceiveForAIUI(UnderstandWeather_aiui weather) {
        String receiveTxt = "";
        if (weather.semantic == null || weather.semantic.isEmpty() || weather.semantic.get(0) == null) {
            return receiveTxt;
        }
        String wordTime = "";
        String judgeTime = "";
        String city = "";
        String area = "";
        // Slots are matched by name, and a repeated name lets the last slot win. datetime supplies
        // both the spoken value shown to the user and normValue used for matching.
        for (UnderstandWeather_aiui.WeatherSlots slots : weather.semantic.get(0).slots) {
            if ("datetime".equals(slots.name)) {
                wordTime = slots.value;
                judgeTime = slots.normValue;
            }
            if ("location.city".equals(slots.name)) {
                city = slots.value;
            }
            if ("location.area".equals(slots.name)) {
                area = slots.value;
            }
        }
        if (!MyTextUtils.isBlank(area) || !MyTextUtils.isBlank(city)) {
            // A blank spoken date or the literal Chinese word for today switches matching to
            // today's formatted date.
            if (MyTextUtils.isBlank(wordTime) || "今天".equals(wordTime)) {
                judgeTime = MyDateUtils.getCurrentDateFormatString();
                wordTime = AppHelper.getInstance().getString(R.string.today);
            }
            List<UnderstandWeather_aiui.Weather> list = weather.data == null ? null : weather.data.result;
            if (list == null || list.isEmpty()) {
                return receiveTxt;
            }
            for (UnderstandWeather_aiui.Weather w : list) {
                // Unlike the other weather format, matching uses contains, so a normValue that
                // embeds the forecast date still matches; the last matching entry wins.
                if (judgeTime.contains(w.date)) {
                    String tem = parseContent(w.tempRange, AppHelper.getInstance().getString(R.string.chat_voice_tem), "，");
                    String shi = parseContent(w.humidity, AppHelper.getInstance().getString(R.string.chat_voice_shi), "，");
                    String weather1 = parseContent(w.weather, "", "，");
                    String wind = parseContent(w.wind, AppHelper.getInstance().getString(R.string.chat_voice_wind), "");
                    receiveTxt = wordTime + w.city + tem + weather1 + shi + wind + "。";
                }
            }
        }
        return receiveTxt;
    }

    /**
     * Wraps a non-blank value with a label on the left and a separator on the right, and drops
     * blank values so the sentence has no empty labels.
     */
    private static String parseContent(String content, String left, String right) {
        if (MyTextUtils.isBlank(content)) {
            return "";
        }
        return left + content + right;
    }

    /**
     * 设置空气质量描述信息
     */
    private static String setQualityReceive(UnderStandQuality qualit) {
        String receiveTxt = "";
        if (qualit.semantic == null || qualit.semantic.slots == null || qualit.semantic.slots.location == null) {
            return receiveTxt;
        }
        Location location = qualit.semantic.slots.location;
        if (location == null) {
            return receiveTxt;
        }
        if (!MyTextUtils.isBlank(location.area) || !MyTextUtils.isBlank(location.city)) {
            // A city of CURRENT_CITY gives no reply and so the default one; for a named place only
            // the first result entry is read.
            if (!"CURRENT_CITY".equals(location.city)) {
                if (qualit.data.result == null || qualit.data.result.isEmpty()) {
                    return receiveTxt;
                }
                UnderStandQuality.Quality quality = qualit.data.result.get(0);
                String qualiStra = parseContent(quality.quality, AppHelper.getInstance().getString(R.string.chat_voice_air), "，");
                String aqi = parseContent(quality.aqi + "", AppHelper.getInstance().getString(R.string.chat_voice_index), "，");
                String pm = parseContent(quality.pm25 + "", "PM25：", "");
                // The reply always starts with the today string, whatever date was asked.
                receiveTxt = AppHelper.getInstance().getString(R.string.today) + quality.area + qualiStra + aqi + pm + "。";
            }
        }
        return receiveTxt;
    }

    /**
     * Fallback reply for every branch; it overwrites any receiveTxt already set.
     */
    private static void setDefaultReceiveTxt(SpeechMsg item) {
        item.receiveTxt = AppHelper.getInstance().getString(R.string.chat_voice_no_try);
    }

    /**
     * 本地返回值分析场景type
     */
    public static Scene parserScene(String result) {
        // Matches against the static scenes list, so results change when that list is replaced.
        return parserTxt(scenes, result);
    }

    /**
     * 分析场景type
     */
    public static Scene parserTxt(ArrayList<Scenes> scenes, String txt) {
        // Type -1 with an empty key is the no-match result, returned for a null or empty list and
        // for empty text.
        Scene scene = new Scene();
        scene.type = -1;
        scene.key = "";
        if (scenes == null || scenes.isEmpty()) {
            return scene;
        }
        if (TextUtils.isEmpty(txt)) {
            return scene;
        }
        for (Scenes mScene : scenes) {
            for (String key : mScene.keys) {
                // A key matches when either string contains the other. The first match is taken,
                // and a later one replaces it when it starts earlier in txt; ties keep the earlier
                // key. Example: txt "open map now" with keys "map" then "open" ends on "open" at
                // index 0. A key longer than txt is not found in it, gives index -1 and so ranks
                // ahead of any key that is.
                if (key.contains(txt) || txt.contains(key)) {
                    if (scene.type == -1) {
                        scene.type = mScene.type;
                        scene.key = key;
                    }
                    if (txt.indexOf(scene.key) > txt.indexOf(key)) {
                        scene.type = mScene.type;
                        scene.key = key;
                    }
                }
            }
        }
        return scene;
    }

}
