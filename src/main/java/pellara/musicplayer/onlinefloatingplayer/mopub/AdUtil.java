/*
 * Returns true with a chosen percent chance.
 */
package pellara.musicplayer.onlinefloatingplayer.mopub;

import java.util.Random;

public class AdUtil {

    //以 percent% 的概率返回 true
    public static boolean getRandomBoolean(int percent){
        // nextInt(100)+1 lies in 1..100, so percent 30 gives true for 30 of the 100 values; 0
        // never gives true and 100 always does.
        if((new Random().nextInt(100) + 1)<=percent){
            return true;
        }else{
            return false;
        }
    }

}
