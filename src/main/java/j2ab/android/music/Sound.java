/*
 * Plays short sound effects through one SoundPool; the constructor loads every asset in res and
 * maps each res index to its SoundPool sample id in soundPoolMap. Every SOUND_ and SKIll constant
 * is an index into res, _播放间隔, _最后播放时间 and _streamID alike. start plays an effect and keeps the
 * returned stream id per effect, which setVolume and stop later use. play also stamps the play
 * time, and play间隔 uses that stamp with the effect's interval to skip repeats that come too soon.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import iptv.data.Bit;
import iptv.debug.D;
import iptv.main.MainMIDlet;

import java.io.IOException;
import java.util.HashMap;

/**
 * 音效类
 * 
 */
public class Sound {
	public SoundPool soundPool;
	public HashMap<Integer, Integer> soundPoolMap;
	/** 每个音效最近一次播放的流ID */
	private int[] _streamID = new int[res.length];

	public static final int SOUND_砍 = 0;
	public static final int SOUND_射 = 1;
	public static final int SOUND_射中 = 2;
	public static final int SOUND_法师 = 3;
	public static final int SOUND_死 = 4;
	public static final int SOUND_爆炸 = 5;
	public static final int SOUND_技能加血 = 6;
	public static final int SOUND_技能攻击 = 7;
	public static final int SOUND_按钮 = 8;
	public static final int SOUND_呱 = 9;
	public static final int SOUND_鸟 = 10;
	public static final int SOUND_法中 = 11;
	public static final int SOUND_投 = 12;
	public static final int SOUND_战斗胜利 = 13;
	public static final int SOUND_战斗失败 = 14;
	public static final int SOUND_成功 = 15;
	public static final int SOUND_失败 = 16;

	public final static int SKIll1 = 17;
	public final static int SKIll2 = 18;
	public final static int SKIll3 = 19;
	public final static int SKIll4 = 20;
	public final static int SKIll5 = 21;
	public final static int SKIll6 = 22;
	public final static int SKIll7 = 23;
	public final static int SKIll8 = 24;
	public final static int SKIll9 = 25;
	public final static int SKIll10 = 26;
	public final static int SKIll11 = 27;
	public final static int SKIll12 = 28;
	public final static int SKIll13 = 29;
	public final static int SKIll14 = 30;
	public final static int SKIll15 = 31;
	public final static int SKIll16 = 32;
	public final static int SKIll17 = 33;
	public final static int SKIll18 = 34;
	public final static int SKIll19 = 35;
	public final static int SKIll20 = 36;
	public final static int SKIll21 = 37;
	public final static int SKIll22 = 38;
	public final static int SKIll23 = 39;
	public final static int SKIll24 = 40;

	public final static int SOUND_出兵1步兵 = 41;
	public final static int SOUND_出兵2弓兵 = 42;
	public final static int SOUND_出兵3骑兵 = 43;
	public final static int SOUND_出兵4术士 = 44;
	public final static int SOUND_出兵5投石车 = 45;

	public final static int m11_1 = 46;
	public final static int m11_2 = 47;
	public final static int SOUND_BOSS死 = 48;

	/** 每个音效的最短播放间隔(毫秒)，未设置的为0 */
	private static final int[] _播放间隔 = new int[49];
	static {
		// Effects 0 to 5, 11 and 12 get a 200 ms gap; every other entry stays 0.
		_播放间隔[0] = 200;
		_播放间隔[1] = 200;
		_播放间隔[2] = 200;
		_播放间隔[3] = 200;
		_播放间隔[4] = 200;
		_播放间隔[5] = 200;
		_播放间隔[11] = 200;
		_播放间隔[12] = 200;
	}
	/**
	 * Starts at 0, so the first play间隔 call for any effect always plays.
	 */
	private static long[] _最后播放时间 = initTime();

	private static long[] initTime() {
		long[] a = new long[_播放间隔.length];
		for (int i = 0; i < a.length; i++) {
			a[i] = 0L;
		}
		return a;
	}

	public Sound() {
		// At most 11 streams sound at once, all on the music audio stream.
		soundPool = new SoundPool(11, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		// The map key is the res index; an asset that fails to open is logged and left out of the
		// map.
		for (int i = 0; i < res.length; i++) {
			try {
				AssetFileDescriptor afd = MainMIDlet.getInstance().getAssets().openFd(res[i]);
				soundPoolMap.put(i, soundPool.load(afd, 0));
				afd.close();
			} catch (IOException e) {
				D.pl(e);
			}
		}
	}

	public final static String[] res = { "sound/bubingheyingxiongjizhong.ogg", "sound/shejian.ogg", "sound/shejianjizhong.ogg", "sound/shushigongji.ogg", "sound/siwang.ogg", "sound/toushijizhong.ogg", "sound/jiaxie.ogg",
			"sound/shanghaijineng.ogg", "sound/anniu.ogg", "sound/frog.ogg", "sound/bird.ogg", "sound/shushijizhong.ogg", "sound/toushirengchu.ogg", "sound/shengli.ogg", "sound/shibai.mp3",
			"sound/chubingchenggong.ogg", "sound/chubingbuchenggong.ogg", "sound/157_Skill01.ogg", "sound/158_Skill02.ogg", "sound/159_Skill03.ogg", "sound/160_Skill04.ogg", "sound/161_Skill05.ogg",
			"sound/162_Skill06.ogg", "sound/163_Skill07.ogg", "sound/164_Skill08.ogg", "sound/165_Skill09.ogg", "sound/166_Skill10.ogg", "sound/167_Skill11.ogg", "sound/168_Skill12.ogg", "sound/169_Skill13.ogg",
			"sound/170_Skill14.ogg", "sound/171_Skill15.ogg", "sound/172_Skill16.ogg", "sound/173_Skill17.ogg", "sound/174_Skill18.ogg", "sound/175_Skill19.ogg", "sound/176_Skill20.ogg", "sound/177_Skill21.ogg",
			"sound/178_Skill22.ogg", "sound/179_Skill23.ogg", "sound/180_Skill24.ogg", "sound/01.mp3", "sound/02.mp3", "sound/03.mp3", "sound/04.mp3", "sound/05.mp3", "sound/skill31.mp3", "sound/skill32.mp3",
			"sound/bossdie.ogg" };

	/**
	 * 播放声音，lp为循环次数
	 */
	public void start(int soundID, int lp) {
		if (!Bit.isMusic)
			return;
		// Both volumes are 5, priority 1, rate 1f; lp is the SoundPool loop count, where 0 plays
		// once.
		_streamID[soundID] = soundPool.play(soundPoolMap.get(Integer.valueOf(soundID)), 5, 5, 1, lp, 1f);
	}

	/**
	 * 播放声音
	 */
	public void play(int soundID) {
		start(soundID, 0);
		// The time is stamped even when Bit.isMusic is false and start returned early, so the
		// throttle keeps running while muted.
		_最后播放时间[soundID] = System.currentTimeMillis();
	}

	public void play间隔(int soundID) {
		// Strictly greater: with a 200 ms gap and a last play at 1000, a call at 1150 or 1200 is
		// skipped and one at 1201 plays; a 0 gap still skips a second call in the same
		// millisecond.
		if (System.currentTimeMillis() > _播放间隔[soundID] + _最后播放时间[soundID]) {
			play(soundID);
		}
	}

	/**
	 * 设置音量
	 */
	public void setVolume(int vidx) {
		// Fixed 0.9 on both channels, applied to the most recent stream of effect vidx only.
		soundPool.setVolume(_streamID[vidx], 0.9f, 0.9f);
	}

	/**
	 * 设置音量
	 * 
	 * @param lvol
	 *            左声道 [0.f-1.0]
	 * @param rvol
	 *            右声道
	 */
	public void setVolume(int vidx, float lvol, float rvol) {
		soundPool.setVolume(_streamID[vidx], lvol, rvol);
	}

	/**
	 * 停止声音播放
	 */
	public void stop(int soundID) {
		// Stops only the most recent stream of this effect.
		soundPool.stop(_streamID[soundID]);
	}
}
