/*
 * Builds a boss from BossData. For camp true, the final attributes are raised by up to two Rms
 * buff rows; for the other camp, they are scaled by the difficulty factor. Fixed formulas then
 * turn them into dodge, crit, HP, MP, attack and sp. Each frame run() ticks HP, advances the
 * animation, finishes attacks, and while alive swaps sayTimer between a random silent gap and a
 * timed phrase. The caller moves the boss with the plain or slow move methods and triggers
 * attack(). On death, camp true plays its death animation and then frees, while the other camp is
 * thrown along an arc for 18 frames.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.BossData;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Boss
        extends Sprite
{

    public static final byte ATTACKFRAME = 3;
    public static final byte 种族_鬼 = 1;
    public static final byte 种族_仙 = 2;
    public static final byte 种族_妖 = 3;

    public boolean sayPretendB;
    private boolean saying;

    protected int zoomID;
    public BossData data;
    /**
     * Arc for a boss of the non-true camp: x moves 14 per frame, and the y speed runs -27, -24 and
     * so on up to 24 over the 18 steps, for a net y change of -27.
     */
    private int death_xSpeed = 14;
    private int death_ySpeed = -27;
    private int step = 18;
    /**
     * Carries the remainder between slow-move calls, so on average a quarter of the speed is
     * applied.
     */
    private int slowStep;
    private Timer sayTimer;
    public Boss(int x, int y, BossData bossData, byte type, boolean camp,
                float _boss难度系数)
    {
        // 设置坐标
        this.type = type;
        data = bossData;
        setX(x);
        setY(y);
        // Speed is negative: -2 for camp true and -3 otherwise. LMove adds it to x and RMove
        // subtracts it.
        if (camp)
        {
            setSpeed( -2);
        }
        else
        {
            setSpeed( -3);
        }

        int tmp力量 = data.getFinal力量();
        int tmp根骨 = data.getFinal根骨();
        int tmp机敏 = data.getFinal机敏();
        int tmp道行 = data.getFinal道行();

        if (camp)
        {
            // A negative buff index skips that buff. Columns 1 to 4 of the buff row add to 力量, 根骨,
            // 机敏 and 道行 in that order.
            if (data.getBuff1index() >= 0)
            {
                tmp力量 += Rms.getBuffData(data.getBuff1index(), 1);
                tmp根骨 += Rms.getBuffData(data.getBuff1index(), 2);
                tmp机敏 += Rms.getBuffData(data.getBuff1index(), 3);
                tmp道行 += Rms.getBuffData(data.getBuff1index(), 4);
            }
            if (data.getBuff2index() >= 0)
            {
                tmp力量 += Rms.getBuffData(data.getBuff2index(), 1);
                tmp根骨 += Rms.getBuffData(data.getBuff2index(), 2);
                tmp机敏 += Rms.getBuffData(data.getBuff2index(), 3);
                tmp道行 += Rms.getBuffData(data.getBuff2index(), 4);
            }
        }
        else
        {
            // The cast truncates, so 根骨 10 becomes 15 with a factor of 1.5 and 12 with a factor of
            // 1.25.
            tmp力量 = (int) (tmp力量 * _boss难度系数);
            tmp根骨 = (int) (tmp根骨 * _boss难度系数);
            tmp机敏 = (int) (tmp机敏 * _boss难度系数);
            tmp道行 = (int) (tmp道行 * _boss难度系数);

        }
        this.camp = camp;
        // Dodge and crit are both a third of 机敏, truncated, so 机敏 10 gives 3.
        setShanBiLv(tmp机敏 / 3);
        setBaoJiLv(tmp机敏 / 3);

        // 根骨 10 gives 800 total HP, and 道行 10 gives 70 total MP.
        setTotalHP(tmp根骨 * 30 + 500);
        setTotalMP(tmp道行 * 2 + 50);

        // Type 10 with buff 26 passes 30% of total HP to changeTotalHP, for example 240 for 800.
        // This is done before HP is filled below.
        if (type == 10 && data.hasBuff(26))
        {
            changeTotalHP(getTotalHP() * 30 / 100);
        }

        // 力量 10 gives attack 130, and 道行 10 gives sp 230.
        setBaseAtk(tmp力量 * 3 + 100);
        setBaseSp(tmp道行 * 3 + 200);
        setHP(getTotalHP());
        setMP(getTotalMP());

        // 设置攻击距离 1.25倍
        attackClip = data.get攻击距离() * 88 * 5 / 4;

        // 设置视野距离
        visibleClip = data.get侦测距离() * 88;

        // 设置攻击间隔
        attackCD = TimerFactory.createTimer();

        sayTimer = TimerFactory.createTimer();

        // Starts the first silent gap, so a phrase only appears after 100 to 300 timer units.
        shutUp();

        if (type == 10 && data.hasBuff(21))
        {
            // Type 10 with buff 21 cuts the interval by 30%, truncated: 5 becomes 5 - 5*30/100 =
            // 4.
            attackCD.setMax(data.get攻击间隔_秒_() -
                            (data.get攻击间隔_秒_() * 30 / 100));
        }
        else
        {
            attackCD.setMax(data.get攻击间隔_秒_());

        }

        // 拼接url 装载动画
        dCharacter = new DCharacter("role/player_" + data.getID() + ".role", 1);
        // Starts in direction 0 (standing), which run() also restores after an attack.
        setDire((byte) 0);
    }

    @Override
    public void run()
    {
        // 血量运算
        hpRun();
        dCharacter.logicAnimation(getX() - MainGame.offset, getY() + 20);

        if (death)
        {
            deathRun();
        }
        else
        {
            switch (state)
            {
                // 攻击状态 切回站立
                case 2:
                {
                    if (isCD())
                    {
                        attackCD.restart();
                        setDire((byte) 2);
                    }
                    if (dCharacter.isOver())
                    {
                        setDire((byte) 0);
                        state = 1;
                    }
                    break;
                }
            }
            // Speech only advances while alive, and say and pretendB also do nothing once dead.
            run_say();
        }
    }

    private void deathRun()
    {
        // Camp true plays direction 3, then sets direction 4 and frees once it ends.
        if (camp)
        {
            setDire((byte) 3);
            // 消除自身
            if (dCharacter.isOver())
            {
                setDire((byte) 4);
                free = true;
            }
        }
        else
        {
            if (step > 0)
            {
                //最后一帧转为dire_hold
                if (dCharacter.isOver())
                {
                    // Only a finished direction 9 is swapped to direction 4; any other direction
                    // keeps playing during the arc.
                    if (dCharacter.direCur == 9)
                    {
                        setDire((byte) 4);
                    }
                }
                changeX(death_xSpeed);
                changeY(death_ySpeed);
                death_ySpeed += 3;
                step--;
            }
            else if (step > 0)
            {
                step--;
            }
            else
            {
                free = true;

            }
        }
    }

    private void run_say()
    {
        // Each time sayTimer is ready, the state flips: a phrase lasts 30 after say() or 20 after
        // pretendB(), and a silence lasts a random 100 to 300.
        if (saying)
        {
            if (sayTimer.isCD())
            {
                shutUp();
            }
        }
        else
        {
            if (sayTimer.isCD())
            {
                say();
            }
        }
    }

    public void say()
    {
        if (!death)
        {
            saying = true;
            // Clearing sayPretendB makes getSayStr return the 口头禅 text.
            sayPretendB = false;
            sayTimer.start(30);

        }
    }

    public boolean saying()
    {
        return saying;
    }

    public void pretendB()
    {
        if (!death)
        {
            saying = true;
            // Setting sayPretendB makes getSayStr return the 叫嚣 text until the next say.
            sayPretendB = true;
            sayTimer.start(20);
        }
    }
public String getSayStr(){
    // Empty once dead. Otherwise the text depends on which of say or pretendB last started speech.
    return death ? "" : sayPretendB ? data.get叫嚣() : data.get口头禅();
}
    public void shutUp()
    {
        saying = false;
        // The random gap makes bosses speak at uneven times.
        sayTimer.start(Tools.getRandom(100, 300));
    }

    public void LMove()
    {
        if (!death)
        {
            if (skillEffectExist((byte) 2) ||
                skillEffectExist((byte) 0) ||
                skillEffectExist((byte) 1) ||
                skillEffectExist((byte) 3))
            {
                setDire((byte) 0);
            }
            else
            {
                if (state != 0)
                {
                    state = 0;
                }
                // Speed is negative, so this lowers x by 2 or 3 per call.
                changeX(getSpeed());
            }
        }

    }

    public void LSlowMove()
    {
        if (!death)
        {

            if (skillEffectExist((byte) 2) ||
                skillEffectExist((byte) 0) ||
                skillEffectExist((byte) 1) ||
                skillEffectExist((byte) 3))
            {
                setDire((byte) 0);
            }
            else
            {
                if (state != 0)
                {
                    state = 0;
                }
                // Java division truncates toward zero and keeps the sign of the remainder. With
                // speed -3, slowStep goes -3 (move 0), -6 (move -1, keep -2), -5 (move -1, keep
                // -1), -4 (move -1, keep 0), which is 3 pixels over 4 calls.
                slowStep += getSpeed();
                changeX(slowStep / 4);
                slowStep %= 4;
            }
        }

    }

    public void RMove()
    {
        if (!death)
        {
            if (skillEffectExist((byte) 2) ||
                skillEffectExist((byte) 0) ||
                skillEffectExist((byte) 1) ||
                skillEffectExist((byte) 3))
            {
                setDire((byte) 0);
            }
            else
            {
                if (state != 0)
                {
                    state = 0;
                }
                changeX( -getSpeed());
            }
        }
    }

    public void RSlowMove()
    {
        if (!death)
        {
            if (skillEffectExist((byte) 2) ||
                skillEffectExist((byte) 0) ||
                skillEffectExist((byte) 1) ||
                skillEffectExist((byte) 3))
            {
                setDire((byte) 0);
            }
            else
            {
                if (state != 0)
                {
                    state = 0;
                }
                // Mirror of LSlowMove: subtracting the negative speed makes slowStep positive, so
                // x rises by 3 pixels over 4 calls at speed -3.
                slowStep -= getSpeed();
                changeX(slowStep / 4);
                slowStep %= 4;
            }
        }
    }

    @Override
    public void draw(Graphics g)
    {
        dCharacter.drawAnimation(g);
        if (!isDeath())
        {
            if (hpDisplay())
            {
                Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                               30, 3, 0x38000C);
                Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                               getHP() * 30 / getTotalHP(), 3, 0x00FF0000);
            }
            // Debug label showing the type number and type name just under the health bar.
            if (D.SHOW)
            {
                Tools.drawString(g, type + getTypeName(),
                                 getX() - MainGame.offset - 10, getY() -
                                 88 + 24, 0x00CC00FF, 0);
            }
        }

        drawSkillEffects(g);
    }

    /**
     * 普通攻击
     */
    public void attack()
    {
        state = 2;
    }

    public boolean skillCastable()
    {
        // Succeeds when Tools.getRandomPercentage() is below 70 + 2 per ID above 1, so 70 for ID 1
        // and 80 for ID 6.
        return Tools.getRandomPercentage() < (data.getID() - 1) * 2 + 70;
    }


}
