/*
 * Uses JavaPoet to write one Exception subclass source file for each combination of channel,
 * three-digit id and audio name. productCE_PA walks channels 0 to 2, ids 0 to 999 and both
 * AUDIO_NAMES, so a full run writes 3 × 1000 × 2 = 6000 classes, each with one String constructor.
 * getCE_PAClassName also gives ErrorHelper its lookup names, so changing its format changes which
 * classes createCE_PA finds.
 */
package ktx.bugly;

import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.File;
import java.util.regex.Pattern;

import javax.lang.model.element.Modifier;

/**
 * 做了一个小的自动生成的工具
 */
public class ErrorClassProducter {

    /**
     * Only the text before the first dot of each name goes into the class suffix.
     */
    private final static String[] AUDIO_NAMES = new String[]{
            "sdn_dianhuo.caf",
            "sdn_xihuo.caf"
    };

    public final static void productCE_PA(){
        String className = "";
        for(int channel_idx = 0; channel_idx < 3; ++channel_idx) {
            for (int i = 0; i < 1000; ++i) {
                try {
                    for (final String audioName : AUDIO_NAMES) {
                        className = getCE_PAClassName(channel_idx, i, audioName);
                        //add constructor
                        MethodSpec superCall = MethodSpec.constructorBuilder()
                                .addModifiers(Modifier.PUBLIC)
                                .addParameter(ClassName.get("", "String"), "msg")
                                .addStatement("super(msg)")
                                .build();

                        // String and Exception are named with an empty package, so the emitted
                        // source refers to them by bare simple name.
                        TypeSpec myCE_PA = TypeSpec.classBuilder(className)
                                .addModifiers(Modifier.PUBLIC)
                                .superclass(ClassName.get("", "Exception"))
                                .addMethod(superCall)
                                .build();

                        JavaFile javaFile = JavaFile.builder("ktx.bugly.error",
                                myCE_PA)
                                .build();

                        // JavaPoet puts each file under ktx/bugly/error inside this fixed output
                        // root.
                        javaFile.writeTo(new File("/Users/devuser/apks/src"));
                    }
                } catch (Exception e) {
                    // Any failure ends the whole run; files already written stay in place.
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public final static String getCE_PAClassName(final int channelId, final int id,
                                                 final String audioName){
        // Example: channel 0, id 7, sdn_xihuo.caf gives CE_PA_h_007_sdn_xihuo; split takes a
        // regex, so the dot is quoted.
        return "CE_PA_"
                + getChannelString(channelId)
                + "_" + getIdString(id)
                + "_" + audioName.split(Pattern.quote("."))[0];
    }

    /**
     * Pads to three digits; ids of 1000 or more keep all their digits.
     */
    private static String getIdString(int id){
        if (id < 10) {
            return "00" + id;
        } else if (id < 100) {
            return "0" + id;
        } else {
            return String.valueOf(id);
        }
    }

    public static void main(String args[]){
        productCE_PA();
    }

    /**
     * Ids other than 0, 1 and 2 map to unk.
     */
    private static String getChannelString(int channelId){
        String ret = "";
        if (channelId == ErrorHelper.PUSH_CHANNEL_HUAWEI){
            ret =  "h";
        } else if (channelId == ErrorHelper.PUSH_CHANNEL_XIAOMI){
            ret =  "m";
        } else if (channelId == ErrorHelper.PUSH_CHANNEL_JIGUANG){
            ret = "j";
        } else {
            ret = "unk";
        }
        return ret;
    }
}
