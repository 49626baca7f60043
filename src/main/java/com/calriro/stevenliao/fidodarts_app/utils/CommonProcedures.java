/*
 * Static helpers shared by screens, with no state kept between calls. They set a grade-letter
 * image, read the device's time-zone offset, check strings, turn fixed player ids into a numbered
 * label, decode Base64 text and shift a formatted time by the local offset.
 */
package com.calriro.stevenliao.fidodarts_app.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calriro.stevenliao.fidodarts_app.R;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonProcedures
{
    /**
     * The view is made visible first, so that reusing it after an unknown letter shows it again.
     * Only exact upper-case "S", "A", "B" and "C" load an image. Anything else, "s" included, ends
     * as INVISIBLE, which keeps its layout space. LevelIcon must be non-null, because switching on
     * a null String throws NullPointerException.
     */
    public static void setLevelIcon(ImageView imageView, String LevelIcon) {
        imageView.setVisibility(View.VISIBLE);
        switch (LevelIcon) {
            case "S":
                Picasso.get()
                        .load(R.drawable.score_s)
                        .into(imageView);
                break;
            case "A":
                Picasso.get()
                        .load(R.drawable.score_a)
                        .into(imageView);
                break;
            case "B":
                Picasso.get()
                        .load(R.drawable.score_b)
                        .into(imageView);
                break;
            case "C":
                Picasso.get()
                        .load(R.drawable.score_c)
                        .into(imageView);
                break;
            default:
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Uses the raw offset, which leaves out daylight saving. Integer division truncates toward
     * zero, so +5:30 (19800000 ms) gives 5 and -3:30 gives -3.
     */
    public static int getTimeZoneHour(){
        GregorianCalendar gc = new GregorianCalendar();  //获取当前计算机时间
        //getTimeZone获取时区，getRawOffset()返回此时区的原始时区偏移量
        return gc.getTimeZone().getRawOffset() / 1000 / 60 / 60;
    }

    /**
     * The same raw offset, in milliseconds and without daylight saving. getUTFtime instead uses
     * the offset for a specific instant.
     */
    public static int getTimeZoneOffset(){
        GregorianCalendar gc = new GregorianCalendar();  //获取当前计算机时间
        //getTimeZone获取时区，getRawOffset()返回此时区的原始时区偏移量
        return gc.getTimeZone().getRawOffset();
    }

    /**
     * The check runs on the trimmed text and ignores case, so null, "", "   " and " NULL " all
     * count as empty, while "0" does not.
     */
    public static boolean stringIsEmpty(String msg)
    {
        return (msg==null || "".equalsIgnoreCase(msg.trim())|| "null".equalsIgnoreCase(msg.trim()));
    }

    /**
     * "[0-9]*" must match the whole string and allows zero digits. So "" returns true, "-1", "1.5"
     * and " 7" return false, and any length of digits passes, with no range check. A null str
     * throws when the matcher is built. The pattern is compiled again on every call.
     */
    public static boolean isNumeric(String str)
    {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() )
        {
            return false;
        }
        return true;
    }

    public static String getDefaultPlayerName(Context context, String id){
        Log.d("getDefaultPlayerName", id);
        // The search is linear and uses exact equals, so case or spacing differences do not match.
        String[] playerIdArray = { "20822261-80aa-11e6-a693-0242ac110005", "1d2e1111-80ab-11e6-a693-0242ac110005",
                "26f2e76a-80ab-11e6-a693-0242ac110005", "2ba0002a-80ab-11e6-a693-0242ac110005",
                "b355e5be-9fa2-11e9-9d62-06e6829246ac", "c79bafa3-9fa2-11e9-9d62-06e6829246ac",
                "d8ad37d0-9fa2-11e9-9d62-06e6829246ac", "e9af2382-9fa2-11e9-9d62-06e6829246ac",
                "5554a06c-9fa4-11e9-9d62-06e6829246ac", "6263cbfe-9fa4-11e9-9d62-06e6829246ac",
                "6fdc085a-9fa4-11e9-9d62-06e6829246ac", "7e04710f-9fa4-11e9-9d62-06e6829246ac",
                "8c4bc3c7-9fa4-11e9-9d62-06e6829246ac", "99a91f13-9fa4-11e9-9d62-06e6829246ac",
                "a6f9c51e-9fa4-11e9-9d62-06e6829246ac", "b47c2b9d-9fa4-11e9-9d62-06e6829246ac",};
        int indexOfInArray = -1;
        for(int i=0;i<playerIdArray.length;i++){
            if(playerIdArray[i].equals(id)){
                // Stores a 1-based position, so the first id becomes 1, and -1 can only mean the
                // id was not found.
                indexOfInArray = i+1;
                break;
            }
        }
        String subName = "";
        // An unknown or absent id yields "". A match yields the localized player string, a tab,
        // then the number, such as "<player>\t2" for the second id.
        if(indexOfInArray != -1){
            subName = context.getString(R.string.player) + "\t" + indexOfInArray;
        }
        return subName;
    }

    public static String getDecodeTxt(String text){
        // DEFAULT flags accept standard Base64 alphabet input. The bytes are turned into text with
        // the platform default charset.
        byte[] decode = Base64.decode(text, Base64.DEFAULT);
        return new String(decode);
    }

    public static String getUTFtime (String sTime,String pattern)
    {
        String UTFtime = "";
        try
        {
            SimpleDateFormat df =new SimpleDateFormat(pattern);
            // df both parses and formats in this zone, so the local offset added below is the only
            // shift in the output; e.g. "10:00" at +8 gives "18:00".
            df.setTimeZone(TimeZone.getTimeZone("UTC00:00"));
            Date d2 = df.parse(sTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(d2);
            // getOffset takes the instant into account, so daylight saving applies here, unlike
            // getTimeZoneOffset.
            cal.add(Calendar.MILLISECOND,TimeZone.getDefault().getOffset(d2.getTime()));
            d2 = cal.getTime();
            // Formatting with the same df keeps the caller's pattern, so the result has the same
            // layout as sTime.
            UTFtime = df.format(d2);
        } catch (Exception e) {
            // Any failure returns "", whether an invalid pattern, unparsable text or null input,
            // so callers cannot tell a bad pattern from bad text.
            return "";
        }
        return UTFtime;
    }
}
