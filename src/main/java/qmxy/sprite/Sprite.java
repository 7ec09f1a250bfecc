/*
 * Base battle unit. It holds position, camp, type and combat stats, plus an animated character
 * that supplies hit and attack boxes for every type except the three structures, which use a fixed
 * 88-pixel box. Damage goes through hit, which applies the hero's buffs, shows floating numbers
 * and effects, lowers HP and, on death, awards experience and gold and picks a death animation
 * mode. Timed skill effects live in a vector of SkillTimer, and damage over time uses a timer
 * ticked by run_keepHit; free releases both. Numeric stats are stored with a fixed offset of 5554
 * that every setter adds and every getter removes.
 */
package qmxy.sprite;

import iptv.animat.DCharacter;
import iptv.data.Rms;
import iptv.function.Collision;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.skill.SkillTimer;
import qmxy.view.Mission;

public class Sprite {
	/**
	 * Shared by all instances: each constructor pre-increments it, so the first sprite gets
	 * serinalID 1.
	 */
	public static int SERINAL = 0;

	public static final byte TYPE_步兵 = 1;
	public static final byte TYPE_弓兵 = 2;
	public static final byte TYPE_骑兵 = 3;
	public static final byte TYPE_术士 = 4;
	public static final byte TYPE_投石车 = 5;
	public static final byte TYPE_城墙 = 6;
	public static final byte TYPE_箭塔 = 7;
	public static final byte TYPE_城门 = 8;
	public static final byte TYPE_敌将 = 9;
	public static final byte TYPE_英雄 = 10;
	public static final byte TYPE_ByHeroSkill = 11;
	public static final byte TYPE_ByBossSkill = 12;
	public static final byte TYPE_By芭蕉扇 = 13;
	public static final byte TYPE_AVATAR = 14;

	public static final byte[] SIZE = { 1, 1, 1, 1, 5, 1, 1, 1, 1, 1 };
	/**
	 * Indexed by the victim's type minus one, so killing a 投石车 (type 5) yields EXPS[4] = 10, while
	 * walls, towers, gates, generals and the hero yield 0.
	 */
	public static final int[] EXPS = { 5, 5, 5, 5, 10, 0, 0, 0, 0, 0 };

	public static final boolean CAMP_友军 = true;
	public static final boolean CAMP_敌军 = false;

	public static final byte STATE_RUN = 0;
	public static final byte STATE_STAND = 1;
	public static final byte STATE_ATTACK = 2;

	public static final byte DC_STAND = 0;
	public static final byte DC_MOVE = 1;
	public static final byte DC_ATTACK = 2;

	public static final byte DC_DEATH = 3;
	public static final byte DC_EAT = 3;
	public static final byte DC_OVER = 4;

	public static final byte ATTACKFRAME = 3;

	public static final byte DEATH_NORMAL = 0;
	public static final byte DEATH_JUMP = 1;
	public static final byte DEATH_FLY = 2;

	/**
	 * Countdown that showHP sets to 20; hpRun lowers it only while hpDisplay returns true.
	 */
	public byte hpCD = 0;

	public int zoomID;
	public int attackClip;
	public int visibleClip;

	public boolean camp;
	public byte type;

	/**
	 * Stored with the 5554 offset; always go through getX/getY and setX/setY, since reading the
	 * field gives a shifted value.
	 */
	private int x;
	private int y;

	public DCharacter dCharacter;

	public byte state;
	public Timer attackCD;
	public boolean free;

	public boolean death;

	public byte deathMode;
	/**
	 * Vertical speed for the fly death, computed in hit when the killing blow is of type By芭蕉扇.
	 */
	protected int death_flySpeed_y;

	/**
	 * Every stat below holds its real value plus 5554; the change methods add raw deltas, which
	 * keeps the offset intact.
	 */
	private int HP;
	private int MP;
	private int totalHP;
	private int totalMP;
	private int speed;
	private int baseSp;
	private int baseAtk;
	private int shanBiLv;
	private int baoJiLv;

	/**
	 * Remaining damage-over-time ticks and the damage dealt per tick, both set by keepHit and
	 * consumed by run_keepHit.
	 */
	public int keepHit;
	public int keepHitAtk;
	public Timer timer_keepHit;

	/**
	 * Created lazily; holds at most one timer per effect type, because addSkillEffect removes any
	 * existing entry of the same type first.
	 */
	public Vector<SkillTimer> st_underSkill;

	public int serinalID;

	// 得到碰撞区域
	public int getColX() {
		// Structures use a fixed 88 by 88 box whose left edge is 44 pixels left of the on-screen x
		// and whose top is 88 above y, so the box is centred on x and rests on y.
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return getX() - MainGame.offset - 44;
		default:
			return dCharacter.getColX();
		}
	}

	public int getColY() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return getY() - 88;
		default:
			return dCharacter.getColY();
		}
	}

	public int getColW() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return 88;
		default:
			return dCharacter.getColW();
		}
	}

	public int getColH() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return 88;
		default:
			return dCharacter.getColH();
		}
	}

	/**
	 * For structures the attack box is the same fixed box as the collision box.
	 */
	public int getAtkX() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return getX() - MainGame.offset - 44;
		default:
			return dCharacter.getAtkX();
		}
	}

	public int getAtkY() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return getY() - 88;
		default:
			return dCharacter.getAtkY();
		}
	}

	public int getAtkW() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return 88;
		default:
			return dCharacter.getAtkW();
		}
	}

	public int getAtkH() {
		switch (type) {
		case TYPE_城门:
		case TYPE_箭塔:
		case TYPE_城墙:
			return 88;
		default:
			return dCharacter.getAtkH();
		}
	}

	/**
	 * Buff checks multiply the base attack. A friendly soldier with base 12, buff 14 and
	 * population ≤ 10, and buff 18 with hero HP below 20%, gets 12 × 2 × 2 = 48.
	 */
	public int getAtk() {
		int tmpAtk = getBaseAtk();
		if (camp == CAMP_友军) {
			switch (type) {
			case Sprite.TYPE_步兵:
			case Sprite.TYPE_弓兵:
			case Sprite.TYPE_骑兵:
			case Sprite.TYPE_术士:
			case Sprite.TYPE_投石车:
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(14)
						&& MainCanvas.mc.mg.spriteManager.getPopulation() <= 10) {
					tmpAtk = tmpAtk * 2;
				}
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(18)
						&& MainCanvas.mc.mg.spriteManager.hero.getHPPercent() < 20) {
					tmpAtk = tmpAtk * 2;
				}
				break;
			case Sprite.TYPE_英雄:
				if (MainCanvas.mc.mg.spriteManager.hero.data.hasBuff(17)
						&& MainCanvas.mc.mg.spriteManager.hero.getHPPercent() < 20) {
					tmpAtk = tmpAtk * 2;
				}
				break;
			}
		}

		return tmpAtk;
	}

	public boolean inScreen() {
		return Collision.isCollScreen(this);
	}

	public boolean isDeath() {
		return death;
	}

	public boolean isFree() {
		return free;
	}

	// 攻击距离
	public boolean canAttack(Sprite sprite) {
		return canAttack(distance(sprite));
	}

	public boolean canAttack(int distance) {
		// Both sides are squared, so no square root is needed. With attackClip 50, a target at dx
		// 30, dy 40 gives 2500, which is not greater than 2500, so exactly at the range limit
		// cannot attack.
		return attackClip * attackClip > distance ? true : false;
	}

	// 可以看到距离
	public boolean canVisible(Sprite sprite) {
		return canVisible(distance(sprite));
	}

	public boolean canVisible(Sprite sprite, int visibleClip) {
		return canVisible(distance(sprite), visibleClip);
	}

	public boolean canVisible(int distance) {
		return visibleClip * visibleClip > distance ? true : false;
	}

	public boolean canVisible(int distance, int vosobleClip) {
		return vosobleClip * vosobleClip > distance ? true : false;
	}

	/**
	 * Returns the squared Euclidean distance, which matches the squared ranges in canAttack and
	 * canVisible.
	 */
	public int distance(Sprite sprite) {
		int w = Math.abs(sprite.getX() - getX());
		int h = Math.abs(sprite.getY() - getY());
		return w * w + h * h;
	}

	public int distance(int xx, int yy) {
		int w = Math.abs(xx - getX());
		int h = Math.abs(yy - getY());
		return w * w + h * h;
	}

	public int getFrameIndex() {
		return dCharacter.frame;
	}

	public void hit(int eAtk, boolean baoji, byte byType) {
		hit(eAtk, baoji, MainCanvas.mc.mg.spriteManager, byType);
	}

	/**
	 * While skill effect 4 is active, only a floating marker is shown and HP is untouched.
	 * Otherwise this applies hero-only reductions, plays a sound, deducts damage, and handles
	 * death or post-hit hero buffs.
	 */
	public void hit(int eAtk, boolean baoji, SpriteManager sm, byte byType) {
		int oldHP = getHP();
		if (skillEffectExist((byte) 4)) {
			sm.flyBlood.addFlyBlood(getX(), getY(), camp);
		} else {
			if (type == Sprite.TYPE_英雄) {
				if (sm.hero.data.hasBuff(5)) {
					// Integer arithmetic: 100 becomes 70, and 7 becomes 7 - 2 = 5.
					eAtk = eAtk - (eAtk * 30) / 100;
				}
				if (byType == Sprite.TYPE_ByHeroSkill) {
					if (sm.hero.data.hasBuff(15)) {
						// 20% chance to show the number and an effect but skip the HP change
						// entirely by returning early.
						if (Tools.getRandomPercentage() < 20) {
							sm.flyBlood.addFlyBlood(eAtk, getX(), getY(), baoji ? (byte) 3 : (byte) 2, camp);
							sm.mc.mg.effectManager.addEffect(getX(), getY() - 88 / 3, "skill/j6_1.role");
							return;
						}
					}
					if (sm.hero.data.hasBuff(27)) {
						eAtk = eAtk - (eAtk * 50) / 100;
					}
				} else {
					// For non-skill damage, a 20% chance to return with nothing shown and no
					// damage taken.
					if (sm.hero.data.hasBuff(20)) {
						if (Tools.getRandomPercentage() < 20) {
							return;
						}
					}
				}
			}
			// The sound is chosen by the attacker's type; other attacker types play none.
			switch (byType) {
			case TYPE_步兵:
			case Sprite.TYPE_骑兵:
			case Sprite.TYPE_英雄:
			case Sprite.TYPE_AVATAR:
				MainCanvas.getInstance().sound.play间隔(0);
				break;
			case Sprite.TYPE_弓兵:
			case Sprite.TYPE_箭塔:
				MainCanvas.getInstance().sound.play间隔(2);
				break;
			}
			// Enemy units take damage only while the hero is alive; friendly units always take it.
			if (camp == false) {
				if (sm.hero.isDeath() == false) {
					sm.flyBlood.addFlyBlood(
							eAtk,
							getX(),
							getY(),
							baoji ? (byte) 1 : (byte) 2,
							camp);
					sm.mc.mg.effectManager.addEffect(getX() - 88 / 3, getY(), "bullet/sword1.role", getDire());
					changeHP(-eAtk);
				}
			} else {
				sm.flyBlood.addFlyBlood(
						eAtk,
						getX(),
						getY(),
						baoji ? (byte) 1 : (byte) 2,
						camp);
				sm.mc.mg.effectManager.addEffect(getX() - 88 / 3, getY(), "bullet/sword1.role", getDire());
				changeHP(-eAtk);
			}
			// The death flag makes this block run once, even if later hits push HP further below
			// zero.
			if (getHP() <= 0 && death == false) {
				MainCanvas.getInstance().sound.play间隔(4);
				if (camp == CAMP_敌军) {
					switch (byType) {
					case Sprite.TYPE_步兵:
					case Sprite.TYPE_弓兵:
					case Sprite.TYPE_骑兵:
					case Sprite.TYPE_术士:
					case Sprite.TYPE_投石车:
						// 加兵的经验
						Rms.addExp(byType, EXPS[type - 1]);
						MainCanvas.mc.mg.countExp[byType] += EXPS[type - 1];
						break;
					case Sprite.TYPE_英雄:
					case Sprite.TYPE_ByHeroSkill:
					case Sprite.TYPE_By芭蕉扇:
					case Sprite.TYPE_AVATAR:
						if (sm.hero.data.hasBuff(2)) {
							// Adds 50% with integer division: EXPS 10 gives 15, and EXPS 5 gives 5
							// + 2 = 7.
							sm.hero.data.add经验(EXPS[type - 1] + (EXPS[type - 1] * 50) / 100);
							sm.mc.mg.countExp[0] += EXPS[type - 1] + (EXPS[type - 1] * 50) / 100;
						} else {
							sm.hero.data.add经验(EXPS[type - 1]);
							sm.mc.mg.countExp[0] += EXPS[type - 1];
						}
						break;
					}
					// 加钱
					switch (type) {
					case Sprite.TYPE_步兵:
					case Sprite.TYPE_弓兵:
					case Sprite.TYPE_骑兵:
					case Sprite.TYPE_术士:
					case Sprite.TYPE_投石车:
						MainCanvas.mc.mg.countGold += 2;
						MainCanvas.mc.mg.killSoldCount++;
						break;
					case Sprite.TYPE_城门:
						break;
					case Sprite.TYPE_敌将:
						// Truncated to int: with a difficulty factor of 1.5 the reward is 30 + 15
						// = 45 gold.
						MainCanvas.mc.mg.countGold += (int) (30.0F + 10.0F * sm._小兵难度系数);
						Mission.MissionEvent((byte) 24);
						break;
					}
				}

				// Clamps negative HP to exactly 0 before setting the death flag.
				setHP(0);
				death = true;
				switch (byType) {
				case TYPE_敌将:
				case TYPE_英雄:
				case Sprite.TYPE_ByHeroSkill:
				case Sprite.TYPE_ByBossSkill:
					switch (type) {
					case Sprite.TYPE_城墙:
					case Sprite.TYPE_城门:
					case Sprite.TYPE_箭塔:
						deathMode = DEATH_NORMAL;
						break;
					default:
						deathMode = DEATH_JUMP;
						break;
					}
					break;
				case Sprite.TYPE_By芭蕉扇:
					deathMode = DEATH_FLY;
					// A duration of Integer.MAX_VALUE keeps effect 5 for the rest of the sprite's
					// life.
					addSkillEffect((byte) 5, Integer.MAX_VALUE);

					int line = ((getY() - 88 - 160) / 88);
					death_flySpeed_y = (line - 2) * 88 / 5;

					break;
				default:
					deathMode = DEATH_NORMAL;
					break;
				}

				// 25% chance to undo the death with full HP, which also skips the revive logic
				// below.
				if (type == Sprite.TYPE_英雄 && sm.hero.data.hasBuff(16)) {
					if (Tools.getRandomPercentage() < 25) {
						setHP(getTotalHP());
						death = false;
					}
				}

				// Uses up a remaining revive chance and switches to process 4, or switches to
				// process 21 when none are left.
				if (type == Sprite.TYPE_英雄 && death) {

					if (sm.mc.mg._剩余复活机会 > 0) {
						sm.mc.mg._剩余复活机会--;
						sm.mc.mg.process_set((byte) 4);
					} else {
						sm.mc.mg.process_set((byte) 21);
					}
				}
			}

			if (death == false) {
				if (type == Sprite.TYPE_英雄) {
					if (sm.hero.data.hasBuff(11)) {
						if (Tools.getRandomPercentage() < 20) {
							treat(200 + 100);
						}
					}
					if (sm.hero.data.hasBuff(13)) {
						// 如果血穿过某值
						if ((oldHP * 100) / getTotalHP() > 15 && (getHP() * 100) / getTotalHP() < 15) {
							addSkillEffect((byte) 4, 50);
						}
					}
					if (sm.hero.data.hasBuff(19)) {
						if ((oldHP * 100) / getTotalHP() > 20 && (getHP() * 100) / getTotalHP() < 20) {
							setMP(getTotalMP());
						}
					}
				}
			}
			// Any hit that reaches this point, lethal or not, ends effect 1; the early returns
			// above keep it.
			removeSkillEffect((byte) 1);
		}
	}

	/**
	 * Friendly units face direction 1, enemies 0; this is passed to the hit effect.
	 */
	private byte getDire() {
		return (byte) (camp == CAMP_友军 ? 1 : 0);
	}

	/**
	 * Clamps to total HP after adding, but the floating number still shows the full requested
	 * amount.
	 */
	public void treat(int addHPValue) {
		changeHP(addHPValue);
		showHP();
		if (getHP() > getTotalHP()) {
			setHP(getTotalHP());
		}
		MainCanvas.mc.mg.spriteManager.flyBlood.addFlyBlood(addHPValue, getX(), getY(), (byte) 0,
				camp);
	}

	public void treatFull() {
		int addHPValue = getTotalHP() - getHP();
		changeHP(addHPValue);
		showHP();
		if (getHP() > getTotalHP()) {
			setHP(getTotalHP());
		}
		MainCanvas.mc.mg.spriteManager.flyBlood.addFlyBlood(addHPValue, getX(), getY(), (byte) 0,
				camp);
	}

	public void addMp(int mp) {
		changeMP(mp);
		if (getMP() > getTotalMP()) {
			setMP(getTotalMP());
		}
	}

	public boolean isCD() {
		// A sprite with no attack timer never reports cooldown.
		return attackCD == null ? false : attackCD.isCD();
	}

	/** Each kind of sprite moves, draws and attacks in its own way. */
	public void run() {
	}

	public void draw(Graphics g) {
	}

	public void attack() {
	}

	public void showHP() {
		hpCD = 20;
	}

	/**
	 * Returns false here, so hpRun leaves hpCD unchanged unless a subclass overrides it.
	 */
	public boolean hpDisplay() {
		return false;
	}

	public void hpRun() {
		if (hpDisplay())
			hpCD--;
	}

	/**
	 * Screen x is world x minus MainGame.offset. Once a dead sprite's animation is over, only its
	 * position is updated, so it stays on its last frame.
	 */
	public void logicAnimation() {
		switch (type) {
		case Sprite.TYPE_城门:
		case Sprite.TYPE_城墙:
			break;
		case Sprite.TYPE_箭塔:
			if (death && dCharacter.isOver()) {
				dCharacter.setLocation(getX() - MainGame.offset, getY() - 88);
			} else {
				dCharacter.logicAnimation(getX() - MainGame.offset, getY() - 88);
			}
			break;
		default:
			if (death && dCharacter.isOver()) {
				dCharacter.setLocation(getX() - MainGame.offset, getY());
			} else {
				dCharacter.logicAnimation(getX() - MainGame.offset, getY());
			}
			break;
		}
	}

	public void setDire(byte dire) {
		if (dCharacter != null) {
			switch (type) {
			case Sprite.TYPE_城门:
			case Sprite.TYPE_城墙:
				break;
			case Sprite.TYPE_敌将:
				// Generals use direction indices shifted by 5 in their character.
				dCharacter.setDire(dire + 5);
				break;
			default:
				dCharacter.setDire(dire);
				break;
			}

		}
	}

	/**
	 * Returns the attack timer and skill timers and drops the character. Methods that read
	 * dCharacter must not be called afterwards.
	 */
	public void free() {
		if (dCharacter != null) {
			dCharacter.remove();
			dCharacter = null;
		}

		if (attackCD != null) {
			attackCD.isFree = true;
			attackCD = null;
		}

		freeSkillTimers();
		st_underSkill = null;
	}

	/**
	 * Returns the damage-over-time timer and the skill-effect timers to the timer pool.
	 */
	protected void freeSkillTimers() {
		if (timer_keepHit != null) {
			timer_keepHit.isFree = true;
			timer_keepHit = null;
			keepHit = 0;
		}
		removeAllSkillEffect();
	}

	/**
	 * Structures ignore it. Calling again replaces the remaining count and damage and restarts the
	 * timer. For example, atk 30 and count 3 deal three 30-point hits.
	 */
	public void keepHit(int atk, int count, int time) {
		switch (type) {
		case TYPE_城门:
		case TYPE_城墙:
		case TYPE_箭塔:
			break;
		default:
			if (timer_keepHit == null) {
				timer_keepHit = TimerFactory.createTimer();
			}
			keepHit = count;
			keepHitAtk = atk;
			timer_keepHit.start(time);
			break;
		}

	}

	public void addSkillEffect(byte effectType, int time) {
		switch (type) {
		case TYPE_城门:
		case TYPE_城墙:
		case TYPE_箭塔:
			break;
		default:
			if (st_underSkill == null) {
				st_underSkill = new Vector<SkillTimer>();
			}
			// Re-adding an effect type restarts it instead of stacking it.
			removeSkillEffect(effectType);
			st_underSkill.addElement(new SkillTimer(effectType, time));

			// Effect types 0 to 2 also force direction 0.
			switch (effectType) {
			case 0:
			case 1:
			case 2:
				setDire((byte) 0);
				break;
			}
			break;
		}

	}

	public void removeAllSkillEffect() {
		if (st_underSkill != null) {
			// Every timer is freed before the list is cleared, and the damage-over-time count is
			// zeroed, although timer_keepHit is kept.
			for (int i = 0; i < st_underSkill.size(); i++) {
				st_underSkill.elementAt(i).free();
			}
			st_underSkill.removeAllElements();
			keepHit = 0;
		}
	}

	public void removeSkillEffect(byte effectType) {
		if (st_underSkill != null) {
			int exIndex = effectExistIndex(effectType);
			if (exIndex != -1) {
				st_underSkill.elementAt(exIndex).free();
				st_underSkill.removeElementAt(exIndex);
			}
		}
	}

	public void drawSkillEffects(Graphics g) {
		if (st_underSkill != null) {
			for (int i = 0; i < st_underSkill.size(); i++) {
				st_underSkill.elementAt(i).draw(g, getX(), getY() - 88);
			}
		}
	}

	private int effectExistIndex(byte effectType) {
		if (st_underSkill != null) {
			for (int i = 0; i < st_underSkill.size(); i++) {
				if (st_underSkill.elementAt(i).getEffectType() == effectType) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	public boolean skillEffectExist(byte effectType) {
		if (st_underSkill != null) {
			for (int i = 0; i < st_underSkill.size(); i++) {
				if (st_underSkill.elementAt(i).getEffectType() == effectType) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public void run_keepHit(SpriteManager sm) {
		// Damage from an enemy's tick is counted as hero skill damage, which earns hero experience
		// and a jump death; damage from a friendly unit's tick counts as boss skill damage.
		if (keepHit > 0 && timer_keepHit.isCD == true) {
			hit(keepHitAtk, false, sm, camp == CAMP_敌军 ? TYPE_ByHeroSkill : TYPE_ByBossSkill);
			timer_keepHit.restart();
			keepHit--;
		}
	}

	public void run_SkillEffectTime() {
		if (st_underSkill != null) {
			for (int i = 0; i < st_underSkill.size(); i++) {
				if (st_underSkill.elementAt(i).finish()) {
					st_underSkill.elementAt(i).free();
					st_underSkill.removeElementAt(i);
					// Steps the index back after removal so the element shifted into slot i is not
					// skipped.
					i--;
				}
			}
		}
	}

	public Sprite() {
		serinalID = ++SERINAL;

	}

	/**
	 * One-character labels for units and structures; skill, avatar and unknown types give "N/A".
	 */
	public String getTypeName() {
		String s;
		switch (type) {
		case Sprite.TYPE_城墙:
			s = "墙";
			break;
		case Sprite.TYPE_弓兵:
			s = "弓";
			break;
		case Sprite.TYPE_步兵:
			s = "步";
			break;
		case Sprite.TYPE_投石车:
			s = "投";
			break;
		case Sprite.TYPE_术士:
			s = "术";
			break;
		case Sprite.TYPE_骑兵:
			s = "骑";
			break;
		case Sprite.TYPE_敌将:
			s = "将";
			break;
		case Sprite.TYPE_箭塔:
			s = "塔";
			break;
		case Sprite.TYPE_城门:
			s = "门";
			break;
		case Sprite.TYPE_英雄:
			s = "英雄";
			break;
		default:
			s = "N/A";
			break;
		}

		return s;
	}

	/**
	 * Integer percentage, so 149 of 1000 gives 14. Total HP must be nonzero.
	 */
	public int getHPPercent() {
		return (getHP() * 100) / getTotalHP();
	}

	public static boolean isSoidler(int type) {
		return (type == TYPE_弓兵 || type == TYPE_术士 || type == TYPE_步兵 || type == TYPE_骑兵 || type == TYPE_投石车);
	}

	/**
	 * Dead sprites and sprites under effect 1, 2 or 3 cannot be targeted.
	 */
	public boolean canAttackable() {
		return !isDeath() && !skillEffectExist((byte) 2) && !skillEffectExist((byte) 1)
				&& !skillEffectExist((byte) 3);
	}

	/**
	 * Deals damage equal to current HP as a critical hit of type By芭蕉扇, which triggers the fly
	 * death unless effect 4 blocks it.
	 */
	public void fly() {
		hit(getHP(), true, Sprite.TYPE_By芭蕉扇);
	}

	public void setX(int rx) {
		this.x = rx + 5554;
	}

	/**
	 * Adds the raw delta to the stored value, so the offset stays in place.
	 */
	public void changeX(int rx) {
		this.x = this.x + rx;
	}

	public int getX() {
		return this.x - 5554;
	}

	public void setY(int ry) {
		this.y = ry + 5554;
	}

	public void changeY(int ry) {
		this.y = this.y + ry;
	}

	public int getY() {
		return this.y - 5554;
	}

	public void setHP(int rHP) {
		this.HP = rHP + 5554;
	}

	public void changeHP(int rHP) {
		this.HP = this.HP + rHP;
	}

	public int getHP() {
		return this.HP - 5554;
	}

	public void setMP(int rMP) {
		this.MP = rMP + 5554;
	}

	public void changeMP(int rMP) {
		this.MP = this.MP + rMP;
	}

	public int getMP() {
		return this.MP - 5554;
	}

	public void setTotalHP(int tHP) {
		this.totalHP = tHP + 5554;
	}

	public void changeTotalHP(int tHP) {
		this.totalHP = this.totalHP + tHP;
	}

	public int getTotalHP() {
		return this.totalHP - 5554;
	}

	public void setTotalMP(int tMP) {
		this.totalMP = tMP + 5554;
	}

	public void changeTotalMP(int tMP) {
		this.totalMP = this.totalMP + tMP;
	}

	public int getTotalMP() {
		return this.totalMP - 5554;
	}

	public void setSpeed(int rs) {
		this.speed = rs + 5554;
	}

	public void changeSpeed(int rs) {
		this.speed = this.speed + rs;
	}

	public int getSpeed() {
		return this.speed - 5554;
	}

	public void setBaseAtk(int bAtk) {
		this.baseAtk = bAtk + 5554;
	}

	public void changeBaseAtk(int bAtk) {
		this.baseAtk = this.baseAtk + bAtk;
	}

	public int getBaseAtk() {
		return this.baseAtk - 5554;
	}

	public void setBaseSp(int bSp) {
		this.baseSp = bSp + 5554;
	}

	public void changeBaseSp(int bSp) {
		this.baseSp = this.baseSp + bSp;
	}

	public int getBaseSp() {
		return this.baseSp - 5554;
	}

	public void setShanBiLv(int sbl) {
		// Caps at 60 on the way in, so 75 is stored as 60; there is no lower bound.
		this.shanBiLv = (sbl > 60 ? 60 : sbl) + 5554;
	}

	public void changeShanBiLv(int sbl) {
		// Re-clamps through the setter only when the new value exceeds 60.
		this.shanBiLv = this.shanBiLv + sbl;
		if (getShanBiLv() > 60) {
			setShanBiLv(60);
		}
	}

	public int getShanBiLv() {
		return this.shanBiLv - 5554;
	}

	public void setBaoJiLv(int bjl) {
		this.baoJiLv = (bjl > 60 ? 60 : bjl) + 5554;
	}

	public void changeBaoJiLv(int bjl) {
		this.baoJiLv = this.baoJiLv + bjl;
		if (getBaoJiLv() > 60) {
			setBaoJiLv(60);
		}
	}

	public int getBaoJiLv() {
		return this.baoJiLv - 5554;
	}
}
