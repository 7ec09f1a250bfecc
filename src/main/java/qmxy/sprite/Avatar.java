/*
 * Defines a summoned fighter that takes the hero's dodge, crit, HP, MP and base attack when it is
 * built, adds its camp's buff技能威力增加比例 percentage to attack, and lives for a fixed number of
 * frames. Each frame run() ticks HP, counts down the lifetime, advances the animation and finishes
 * any attack in progress. The caller drives entry through comeOn while coming() is true, movement
 * through LMove and RMove, and attacks through attack(). When the lifetime runs out, death is set
 * on one frame and free on the next.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.main.MainCanvas;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Avatar extends Sprite
{
    public final static byte AVATAR_猴下 = 0;
    public final static byte AVATAR_猴中 = 1;
    public final static byte AVATAR_猴上 = 2;
    public final static byte AVATAR_狗 = 3;
    public final static byte AVATAR_牛 = 4;

    public int zoomID;
    public final static byte ATTACKFRAME = 3;

    protected byte aType;
    /**
     * Frames left before the avatar marks itself dead.
     */
    private int deathTimer;
    /**
     * Entry counter: monkey types count up one per comeOn call, and the other types jump straight
     * to 127 so coming() is false at once.
     */
    private byte count;
    /**
     * Per-call vertical step for the entry, computed only on the first comeOn call, when count is
     * 0.
     */
    private int comingSpeed;

    public Avatar(int x, int y, int time, byte aType, boolean camp)
    {
        type = 14;
        this.aType = aType;
        setX(x);
        setY(y);
        this.camp = camp;
        setSpeed(9);
        // Stats are read from the hero once, here, so later changes to the hero do not reach this
        // avatar.
        setShanBiLv(MainCanvas.mc.mg.spriteManager.hero.getShanBiLv());
        setBaoJiLv(MainCanvas.mc.mg.spriteManager.hero.getBaoJiLv());
        setTotalHP(MainCanvas.mc.mg.spriteManager.
                   hero.getTotalHP());
        setTotalMP(MainCanvas.mc.mg.spriteManager.hero.getTotalMP());
        setHP(getTotalHP());
        setMP(getTotalMP());
        setBaseAtk(MainCanvas.mc.mg.spriteManager.hero.getBaseAtk());
        attackClip = 176;
        visibleClip = 176;
        attackCD = TimerFactory.createTimer();
        attackCD.setMax(1);
        // Lifetime is 20 frames per unit of time, so a time of 5 gives 100 frames.
        deathTimer = time * 20;
        count = 0;

        // Integer math: base attack 100 with a buff of 25 becomes 100 + 100*25/100 = 125. Camp
        // true reads cs_own and the other camp reads cs_enemy, and a null side leaves attack
        // unchanged.
        if (camp)
        {
            if (MainCanvas.getInstance().mg.cs_own != null)
            {
                setBaseAtk(getBaseAtk() +
                           getBaseAtk() *
                           MainCanvas.getInstance().mg.cs_own.
                           buff技能威力增加比例 / 100);

            }
        }
        else
        {
            if (MainCanvas.getInstance().mg.cs_enemy != null)
            {
                setBaseAtk(getBaseAtk() +
                           getBaseAtk() *
                           MainCanvas.getInstance().mg.cs_enemy.
                           buff技能威力增加比例 / 100);

            }
        }
        dCharacter = new DCharacter("role/player_1.role", 1);

    }

    @Override
    public void run()
    {
        hpRun();
        deathTimer--;
        // The animation is placed in screen space by subtracting MainGame.offset, and 20 pixels
        // below the logical y.
        dCharacter.logicAnimation(getX() - MainGame.offset, getY() + 20);
        // Expiry only sets death, so free is raised on the following frame. Nothing else runs on
        // those two frames.
        if (death)
        {
            free = true;
        }
        else if (deathTimer < 0)
        {
            death = true;
        }
        else
        {
            switch (state)
            {
                // Attacking: when the attack timer is ready, it restarts and direction 2 plays,
                // and once that animation ends, direction 0 and state 1 are restored.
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
        }
    }

    public void LMove()
    {
        // Any of skill effects 0 to 3 blocks movement and holds direction 0.
        if (skillEffectExist((byte) 2) ||
            skillEffectExist((byte) 0) ||
            skillEffectExist((byte) 1) ||
            skillEffectExist((byte) 3))
        {
            setDire((byte) 0);
        }
        else
        {
            if (!death)
            {
                if (state != 0)
                {
                    state = 0;
                }
                // Speed is fixed at 9, so LMove moves x 9 down and RMove moves it 9 up per call.
                changeX( -getSpeed());
            }
        }
    }

    public void RMove()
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
            if (!death)
            {
                if (state != 0)
                {
                    state = 0;
                }
                changeX(getSpeed());
            }
        }
    }

    @Override
    public void draw(Graphics g)
    {
        dCharacter.drawAnimation(g);
        if (!isDeath() && hpDisplay())
        {
            // The bar is 30 pixels wide and 88 above y, and the red part is HP*30/totalHP, so 50
            // of 200 HP fills 7 pixels.
            Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                           30, 3, 0x38000C);
            Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                           getHP() * 30 / getTotalHP(), 3, 0x00FF0000);
        }
        drawSkillEffects(g);
    }

    /**
     * 出现/消失计数
     */
    public void comeOn()
    {
        switch (aType)
        {
            case AVATAR_猴下:
            case AVATAR_猴中:
            case AVATAR_猴上:
            {
                if (count == 0)
                {
                    // For example, y 700 with aType 1 gives (700 - 3*88 - 160)/10 = 27, and
                    // changeY then gets 27 on each of the ten entry calls.
                    comingSpeed = (getY() - (aType * 2 + 1) * 88 - 160) / 10;
                }
                changeY(comingSpeed);
                count++;
                break;
            }
            case AVATAR_狗:
            case AVATAR_牛:
            {
                // 127 is the largest byte value, so coming() returns false right away.
                count = 127;
                break;
            }
        }
    }

    /**
     * 出现/消失计数
     */
    public boolean coming()
    {
        // True for the first ten comeOn calls of a monkey type.
        return count < 10;
    }

    /**
     * 攻击 释放
     */
    public void attack()
    {
        // Only sets state 2. run() starts the attack animation when the attack timer is ready.
        state = 2;
    }
}
