/*
 * Moves a projectile from a shooter toward a target at a base speed of 30, split into x and y
 * parts by the straight-line distance between them. Types 2, 7 and 5 follow a parabola from
 * setPoints, which rises |w|/2 above the start halfway and returns to the start height w away; the
 * running y drift is added on top of it. Other types fly in a straight line. The animation file is
 * picked from type and race, the caller checks isOver and isOutOfContext to end the flight, and
 * free() drops the animation and curve.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;

public class Bullet
extends Sprite
{

    /**
     * 抛物线 终点x位置
     */
    int boomX;
    /**
     * x*x a*x b
     */
    double[] points;
    /**
     * Running sum of speed_y, added to the curve's y each frame.
     */
    int tempY;

    /**
     * 基础飞行速度
     */
    public final int baseSpeed = 30;

    /**
     * x飞行速度 y飞行速度
     */
    int speed_x;
    int speed_y;

    public Bullet(Sprite from, Sprite target, byte race)
    {
        setX(from.getX());
        setY(from.getY() - 24);
        // The distance is truncated to an int. From (0,0) to (300,400) it is 500, giving speeds of
        // 30*300/500 = 18 and 30*400/500 = 24.
        int r = (int) Math.sqrt( (from.getX() - target.getX()) *
                                (from.getX() - target.getX()) +
                                (from.getY() - target.getY()) *
                                (from.getY() - target.getY()));
        // When shooter and target share a position, the bullet is flagged free at once. It then
        // has zero speed, but still gets its animation, which the manager reads before removal.
        if (r == 0)
        {
            free = true;
            type = from.type;
            dCharacter = new DCharacter(getUrl(race, type), 7);
        }
        else
        {
            speed_x = baseSpeed * (target.getX() - from.getX()) / r;
            speed_y = baseSpeed * (target.getY() - from.getY()) / r;

            type = from.type;
            // Attack and crit are taken from the shooter so hits can use them. The r == 0 branch
            // leaves them unset.
            setBaseAtk(from.getBaseAtk());
            setBaoJiLv(from.getBaoJiLv());
            dCharacter = new DCharacter(getUrl(race, type), 7);

            switch (type)
            {
                case 2:
                case 7:
                {
                    // y负 抛物线开口向上
                    setPoints(target.getX() - from.getX());
                    break;
                }
                case 5:
                {
                    // Type 5 also gets an attack range of 186.
                    attackClip = 186;
                    setPoints(target.getX() - from.getX());
                    break;
                }
            }
        }
    }

    @Override
    public void run()
    {
        move();
    }

    public void move()
    {
        switch (type)
        {
            case 2:
            case 5:
            case 7:
            {
                // x moves along the curve, and tempY adds the straight-line y drift, so the arc
                // tilts toward a target at a different height.
                changeX(speed_x);
                tempY += speed_y;
                setY( (int)
                     (points[0] * getX() * getX() + points[1] * getX() +
                     points[2]) + tempY);

                break;
            }
            default:
            {
                changeX(speed_x);
                changeY(speed_y);
                break;
            }
        }
        // Unlike the units, the animation sits at y itself, with no extra offset.
        dCharacter.logicAnimation(getX() - MainGame.offset, getY());
    }

    @Override
    public void draw(Graphics g)
    {
        // Free bullets are not drawn, which hides the zero-distance case.
        if (!free)
        {
            dCharacter.drawAnimation(g);
        }
    }

    @Override
    public void attack()
    {}

    public boolean isOutOfContext()
    {
        // Only vertical bounds are tested, with 100 pixels of slack above the top edge.
        return (getY() + getColH()) < -100 ||
                (getY() - getColH()) > Bit.SCREEN_HEIGHT;
    }

    public void free()
    {
        dCharacter = null;
        points = null;
    }

    /**
     * 判断剩余路径是否以小于一帧
     * @return boolean
     */
    public boolean isOver()
    {
        // True when x is within one x step of boomX, compared by absolute values. With speed_x 18
        // and boomX 318, an x of 305 counts as over.
        return Math.abs(Math.abs(getX()) - Math.abs(boomX)) < Math.abs(speed_x);
    }

    public void setPoints(int w)
    {
        // boomX is placed one x step past the landing point.
        boomX = getX() + w + speed_x;
        // Curve through the start, a point |w|/2 above it at the midpoint, and the end at start
        // height. A start of (100,300) with w 200 gives (100,300), (200,200) and (300,300).
        points = Tools.geParabola(getX(), getY(), getX() + w / 2, getY() -
                                  Math.abs(w) / 2, getX() + w, getY());
    }

    private String getUrl(byte race, byte type)
    {
        String s;
        switch (type)
        {
            case 2:
                switch (race)
                {
                    case 0:
                        s = "bullet/bullet_1_2.role";
                        break;
                    case 1:
                        s = "bullet/bullet_2_2.role";
                        break;
                    case 2:
                        s = "bullet/bullet_3_2.role";
                        break;
                    case 3:
                        s = "bullet/bullet_5_2.role";
                        break;
                    case 4:
                        s = "bullet/bullet_5_2.role";
                        break;
                    default :
                        s = "bullet/bullet_3_2.role";
                }
                break;
            case 7:
                // Type 7 uses the same files as type 2.
                s = getUrl(race, (byte) 2);
                break;
            case 5:
                switch (race)
                {
                    case 0:
                        s = "bullet/bullet_1_5.role";
                        break;
                    case 1:
                        s = "bullet/bullet_2_5.role";
                        break;
                    case 2:
                        s = "bullet/bullet_3_5.role";
                        break;
                    case 3:
                        s = "bullet/bullet_4_5.role";
                        break;
                    case 4:
                        s = "bullet/bullet_5_5.role";
                        break;
                    default :
                        s = "bullet/bullet_1_5.role";
                }
                break;
            case 4:
                s = "bullet/bullet_f.role";
                break;
            default :
                s = "bullet/bullet_3_2.role";
        }
        return s;
    }
}
