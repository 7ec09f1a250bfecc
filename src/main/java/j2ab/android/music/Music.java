/*
 * Plays one background track at a time through a single MediaPlayer that the constructor creates.
 * music_star1t and loop each reset the player, point it at an asset from SOUND_RES, set looping,
 * then prepare and start it through music_start and set its volume. The index field records which
 * track was requested, so a repeat request for the same track is ignored. Index goes back to -1
 * when loading or starting fails and on stop, so the next request is not skipped. Nothing starts
 * while Bit.isMusic is false.
 */
package j2ab.android.music;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import iptv.data.Bit;
import iptv.main.MainMIDlet;

/**
 * 音乐类
 * 
 */
public class Music {
	public static final int SOUND_FENGMIAN = 0;
	public static final int SOUND_XUANGUAN = 1;
	public final static int SOUND_ZHANDOU = 2;
	
	public static final String[] SOUND_RES = { "sound/fengmian.ogg", "sound/xuanguan.ogg" };
	/** 播放的资源所在下标 */
	private int index = -1;
	public MediaPlayer player;

	public Music() {
		music_load();
	}

	/** 加载资源 */
	public void music_load() {
		player = new MediaPlayer();
	}

	/** 播放音乐 ,是否循环播放 */
	public void music_star1t(int i, boolean j) {
		if (!Bit.isMusic)
			return;
		// Returning here keeps a running track from restarting when a screen asks for the same
		// music again.
		if (getIndex() == i)
			return;
		try {
			// Index is set before loading, so the catch block must clear it again or the failed
			// track could never be retried.
			setIndex(i);
			player.reset();
			AssetManager am = MainMIDlet.DEFAULT_ACTIVITY.getAssets();
			AssetFileDescriptor afd = am.openFd(SOUND_RES[i]);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); // 查找需播放的音乐文件
			afd.close();
			player.setLooping(j);
			music_start();

			setVolume(5f);
		} catch (Exception e) {
			setIndex(-1);
			e.printStackTrace();
		}
	}

	/**
	 * 播放音乐，循环
	 */
	public void loop(int i) {
		if (!Bit.isMusic)
			return;
		if (getIndex() == i)
			return;
		try {
			setIndex(i);
			player.reset();
			AssetManager am = MainMIDlet.DEFAULT_ACTIVITY.getAssets();
			AssetFileDescriptor afd = am.openFd(SOUND_RES[i]);
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); // 查找需播放的音乐文件
			afd.close();
			player.setLooping(true);
			music_start();

			setVolume(5f);
		} catch (Exception e) {
			setIndex(-1);
			e.printStackTrace();
		}
	}

	public void music_start() {
		try {
			// prepare is synchronous and must finish before start; a failure clears index so the
			// same track can be requested again.
			player.prepare();
			player.start();
		} catch (Exception e) {
			setIndex(-1);
			e.printStackTrace();
		}
	}

	/** 停止 */
	public void music_stop() {
		// Index is cleared first, so it is reset even if stop throws.
		setIndex(-1);
		try {
			player.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置音量[0,1]
	 * 
	 * @param vv
	 *            ---0是静音-1是最大音量
	 */
	public void setVolume(float vv) {
		try {
			player.setVolume(vv, vv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
