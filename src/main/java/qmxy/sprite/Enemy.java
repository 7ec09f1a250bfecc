/*
 * Builds a soldier or castle piece from SoldierData, scaling 力量, 根骨 and 机敏 by the difficulty
 * factor and by tongShuai into dodge, crit, attack and HP. Types 1 to 5 are animated soldiers, 6
 * and 8 are static castle images, and 7 is a castle image with an animated figure 88 above it.
 * Each frame run() ticks HP and, for animated types, advances the animation, finishes attacks or
 * plays the death mode chosen by deathMode; types 6 and 8 are freed as soon as they die. The
 * caller moves it with the move methods and calls free() to drop the animation and timers.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.SoldierData;
import iptv.main.MainCanvas;
import iptv.time.TimerFactory;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Enemy
        extends Sprite
{

    /**
     * Arc for death mode 1: x moves 24 per frame for 12 frames (288 in total), while the y speed
     * runs -18 up to 15, for a net y change of -18.
     */
    protected int death_xSpeed = 24;
    protected int death_ySpeed = -18;
    protected int step = 12;
    private String castleRes;
    public Enemy(int x, int y, byte type, SoldierData soldierdata, int tongShuai, boolean camp, int _种族,
                 float _难度系数)
    {
        // 设置坐标
        setX(x);
        setY(y);
        setSpeed( -3);

        this.type = type;
        this.camp = camp;
        // Each attribute is truncated after scaling, so 机敏 7 with a factor of 1.5 gives 10, and
        // dodge and crit become 3.
        int tmp_final力量 = (int) (soldierdata.get力量() * _难度系数);
        int tmp_final根骨 = (int) (soldierdata.get根骨() * _难度系数);
        int tmp_final机敏 = (int) (soldierdata.get机敏() * _难度系数);

        setShanBiLv(tmp_final机敏 / 3);
        setBaoJiLv(tmp_final机敏 / 3);

        // 力量 10 with tongShuai 40 gives (20+50)*(20+100)/100 = 84.
        setBaseAtk( (tmp_final力量 * 2 + 50) * (tongShuai / 2 + 100) / 100);

        // 根骨 10 gives a base of 300, and tongShuai 40 adds 300*40/200 = 60, for 360 HP.
        final int 小兵血量 = tmp_final根骨 * 20 + 100;
        setTotalHP(小兵血量 * tongShuai / 200 + 小兵血量);
        setHP(getTotalHP());

        // Types 1 and 3 get 20 pixels beyond the data's range in 88-pixel units.
        if (type == 1 || type == 3)
        {
            attackClip = soldierdata.get攻击距离() * 88 + 20;
        }
        else
        {
            attackClip = soldierdata.get攻击距离() * 88;
        }
        // Sight is fixed at six units of 88, which is 528, whatever the data says.
        visibleClip = 6 * 88;
        attackCD = TimerFactory.createTimer();
        attackCD.setMax(soldierdata.get攻击间隔_秒_());

        zoomID = 0;

        state = 0;
        switch (type)
        {
            case 6:
            {
                // The castle image name comes from CASTLETYPE at the stage's BUILD index, with
                // suffix _2 for type 6, _3 for type 8 and _1 for type 7. It is created here, ahead
                // of any drawing.
                castleRes = "castle/" +
                            Bit.STAGE.
                            CASTLETYPE[MainCanvas.mc.mg.BUILD] +
                            "_2.png";
                ImageCreat.createImage(castleRes);
                break;
            }
            case 8:
            {
                castleRes = "castle/" +
                            Bit.STAGE.
                            CASTLETYPE[MainCanvas.mc.mg.BUILD] +
                            "_3.png";
                ImageCreat.createImage(castleRes);
                break;
            }
            case 7:
            {
                castleRes = "castle/" +
                            Bit.STAGE.
                            CASTLETYPE[MainCanvas.mc.mg.BUILD] +
                            "_1.png";
                ImageCreat.createImage(castleRes);
                // Type 7 also gets a figure animation, which uses the same _2 file as a type 2
                // soldier of the same 种族.
                dCharacter = new DCharacter("role/enemy_" + (_种族 + 1)
                        + "_2.role", 1);
                break;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            {
                // 小兵动画加载
                dCharacter = new DCharacter("role/enemy_" + (_种族 + 1) + "_" +
                                            type + ".role", 1);
                break;
            }
        }

    }

    @Override
    public void run()
    {
        hpRun();
        switch (type)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            {
                if (type == 7)
                {
                    // The type 7 figure is lifted 88 pixels so it stands on top of its castle
                    // image.
                    dCharacter.logicAnimation(getX() - MainGame.offset,
                                              getY() - 88);
                }
                else
                {
                    dCharacter.logicAnimation(getX() - MainGame.offset, getY());
                }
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
                        }
                    }
                }
                break;
            }
            case 6:
            case 8:
            {
                // Castle types have no death animation, so they are freed on the first frame after
                // death.
                if (death)
                {
                    free = true;
                }
                break;
            }
        }
    }

    public void move()
    {
        // Any of skill effects 0 to 3 blocks movement and holds direction 0, and this applies to
        // every type.
        if (skillEffectExist((byte) 2) ||
            skillEffectExist((byte) 0) ||
            skillEffectExist((byte) 1) ||
            skillEffectExist((byte) 3))
        {
            setDire((byte) 0);
        }
        else
        {
            switch (type)
            {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                {
                    if (!death)
                    {
                        if (state != 0)
                        {
                            state = 0;
                        }
                        changeX(getSpeed());
                    }
                    break;
                }
               // Castle types 6 to 8 never move.
               default:
            }
        }

    }

    public void slowMove()
    {
        if (!death)
        {
            if (state != 0)
            {
                state = 0;
            }
            // Moves 1 pixel in the same direction as move() at speed -3, and only while the speed
            // is not zero.
            if (getSpeed() != 0)
            {
                changeX( -1);
            }
        }
    }

    public void backMove()
    {
        if (!death)
        {
            // Subtracting the negative speed moves the unit the opposite way from move().
            changeX( -getSpeed());
            setDire((byte) 0);
        }
    }

    public void slowBackMove()
    {
        if (!death)
        {
            if (getSpeed() != 0)
            {
                changeX(1);
            }
            setDire((byte) 0);
        }
    }

    private void deathRun()
    {
        // Mode 0 plays the death animation in place, mode 1 throws the unit along an arc, and mode
        // 2 flies it off screen.
        switch (deathMode)
        {
            case 0:
            {
                setDire((byte) 3);
                if (dCharacter.isOver())
                {
                    setDire((byte) 4);
                    free = true;
                }
                break;
            }
            case 1:
            {
                if (step > 0)
                {
                    // Direction 3 plays until it ends, then direction 4 is set. The direCur check
                    // stops it being reset to 3.
                    if (dCharacter.direCur != 4)
                    {
                        setDire((byte) 3);
                    }
                    if (dCharacter.isOver())
                    {
                        setDire((byte) 4);
                    }
                    changeX(death_xSpeed);
                    changeY(death_ySpeed);
                    death_ySpeed += 3;
                    step--;
                }
                else if (step > -4)
                {
                    step--;
                }
                else
                {
                    free = true;
                }
                break;
            }
            case 2:
            {
                setDire((byte) 0);
                // Moves 44 per frame in x, with death_flySpeed_y in y, until inScreen() fails.
                if (inScreen())
                {
                    changeY(death_flySpeed_y);
                    changeX(44);
                }
                else
                {
                    death = true;
                    free = true;
                }
                break;
            }
        }

    }

    @Override
    public boolean isCD()
    {
        return attackCD.isCD();
    }

    @Override
    public void draw(Graphics g)
    {
        switch (type)
        {
            case 6:
            case 7:
            case 8:
            {
                // Castle types draw their image first, so the type 7 figure is painted over it by
                // the next switch.
                Tools.drawImage(g, castleRes, getX() - MainGame.offset, getY(), 66);
                break;
            }
        }
        switch (type)
        {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            {
                dCharacter.drawAnimation(g);
                break;
            }
        }

        if (!isDeath() && hpDisplay())
        {
            Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                           30, 3, 0x38000C);
            Tools.fillRect(g, getX() - MainGame.offset - 10, getY() - 88,
                           getHP() * 30 / getTotalHP(), 3, 0x00FF0000);
        }

        drawSkillEffects(g);
    }

    public void attack()
    {
        state = 2;
    }

    public void free()
    {
        dCharacter = null;
        // attackCD is flagged free and dropped only if it is still set, so a second call skips
        // that step.
        if (attackCD != null)
        {
            attackCD.isFree = true;
            attackCD = null;
        }
        freeSkillTimers();
    }
}
