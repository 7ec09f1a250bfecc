/*
 * Tracks one timed status effect. The constructor starts a timer for cdTime and loads the effect
 * animation, finish reports timer.isCD(), draw paints the animation, and free releases both, after
 * which finish and draw can no longer be called.
 */
package qmxy.skill;

import iptv.animat.DCharacter;
import iptv.time.Timer;
import iptv.time.TimerFactory;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class SkillTimer {
    /**
     * These codes index str_effect and offset, so a constructor argument outside 0 to 5 throws.
     */
    public static final byte SKILLEFFECT_无法移动 = 0;
    public static final byte SKILLEFFECT_昏睡 = 1;
    public static final byte SKILLEFFECT_僵直 = 2;
    public static final byte SKILLEFFECT_晕眩 = 3;
    public static final byte SKILLEFFECT_无敌 = 4;
    public static final byte SKILLEFFECT_旋风 = 5;
    
    public final String[] str_effect = {
        "skill/xuanyun.role",   //0
        "skill/hunshui.role",   //1
        "skill/xuanyun.role",   //2
        "skill/xuanyun.role",   //3
        "skill/wudi.role",      //4
        "skill/j25_2.role"      //5 
    };
    
    public final int[][] offset = {
        {0,0},   //0
        {0,0},   //1
        {0,0},   //2
        {0,0},   //3
        {0,0},    //4
        {-40,88}   //5
    };
    
    /**持续时间在这里搞定好了*/
    private Timer timer;
    private byte skillEffect;
    private DCharacter dc_effect;
    
    public SkillTimer(byte skilleffect,int cdTime) {
        skillEffect = skilleffect;
        timer = TimerFactory.createTimer();
        timer.start(cdTime);
        dc_effect = new DCharacter(str_effect[skilleffect],4);
    }
    
    public boolean finish() {
        return timer.isCD();
    }
    
    public byte getEffectType() {
        return skillEffect;
    }
    
    /**
     * x is shifted by -MainGame.offset plus the per-effect offset, so effect 5 is drawn 40 px left
     * and 88 px lower.
     */
    public void draw(Graphics g,int x,int y) {
        dc_effect.paint(g, x-MainGame.offset+offset[skillEffect][0], y+offset[skillEffect][1]);
    }
    
    public void free() {
        timer.isFree = true;
        timer = null;
        dc_effect.remove();
        dc_effect = null;
    }
}
