package androidproject.sheepdogMaster;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * initSounds must be called before addSound or either play method.
 */
public class SoundManager {
       
       private AudioManager mAudioManager;
       // SoundPool is ideal for short sounds that must load quickly and play without delay
       private SoundPool mSoundPool;
       private HashMap<Integer, Integer> mSoundPoolMap;
       private Context mContext;
       
       public void initSounds(Context theContext, int NoOfChannel) {
               mContext = theContext;
               // NoOfChannel caps how many sounds can play at once.
               mSoundPool = new SoundPool(NoOfChannel, AudioManager.STREAM_MUSIC, 0);
               mSoundPoolMap = new HashMap<Integer, Integer>();
               //get a reference to the system's AudioManager (as a system service)
               mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
       } 
       
       //Method to load in the value of a resource with an identifier. 
       //The first parameter of this function is an integer that we can then use later to access the sound, the second the resource reference
       public void addSound(int Index,int SoundID) {
               // SoundPool loads asynchronously, so a sound played right after adding may not be
               // heard.
               mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));               
       } 
       
       //A method to play a sound once.
       public void playSound(int index) {
               float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
               // Volume is the music stream's fraction of its maximum, e.g. 7 of 15 gives about
               // 0.47 for both channels.
               streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

               // An index never added gives null here, and unboxing it throws
               // NullPointerException.
               mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
       }
       
       //A method to play a sound in a loop.
       public void playLoopedSound(int index) {
               float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
               streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
               // Loop count -1 repeats forever; the stream id is discarded, so this class cannot
               // stop it.
               mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
       }
       
}
