/*
 * Runs one battle: it builds the player's hero and the enemy boss, reads the enemy formation for
 * the current build and stage, and then on each call to run advances every unit, bullet and
 * summoned avatar by one tick. Enemy soldiers sit in five rows (v_enemy) and friendly soldiers in
 * five matching rows (v_teammate), both at y = 160 + 88 * (row + 1). Each tick first rebuilds the
 * cached target lists in vectorsRun, and every later step reads those snapshots. Enemy columns
 * appear as friendly units advance, then the boss (and, for one campaign type, a gate line), and
 * status_run reports victory or defeat to MainGame through process_set. draw paints everything in
 * depth order.
 */
package qmxy.sprite;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.SoldierData;
import iptv.data.XMLRead;
import iptv.data.XmlData;
import iptv.function.Collision;
import iptv.function.FlyBlood;
import iptv.function.Say;
import iptv.main.MainCanvas;
import iptv.time.Timer;
import iptv.time.TimerFactory;
import iptv.utils.Toas;
import iptv.utils.Tools;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import qmxy.game.MainGame;
import qmxy.skill.CastSkill;

public class SpriteManager {
	/**
	 * Shared cooldown applied after every soldier deployment, on top of the per-type cooldown.
	 */
	public static final int publicCD = 22;
	/**
	 * Per-type deployment cooldowns, indexed by soldier type minus one (addSoldier calls
	 * reStartCD(type - 1)), so this array needs one entry per deployable type.
	 */
	public static final int[] privateCD = { 30, 35, 40, 40, 60, };
	public MainCanvas mc;
	/**
	 * One timer per entry of privateCD, created in init and restarted by reStartCD(index).
	 */
	private Timer[] coodowns;
	private Timer publicCooldown;
	/**
	 * Stored with a constant offset: setPopulation adds it and getPopulation subtracts it, so
	 * callers always see the plain value. changePopulation adds a delta to the stored value, which
	 * keeps that offset.
	 */
	private int population;
	/**
	 * Tick counter for addMp. It is reset at 40, so the byte never overflows.
	 */
	private byte mpCount;
	public Boss hero;
	public Boss boss;
	/**
	 * Five rows of enemy soldiers, indexed like the rows of location. Within a row, the order of
	 * insertion is the order of spawning, which enemy_run relies on for spacing.
	 */
	public Vector<Enemy>[] v_enemy;
	public Vector<Teammate>[] v_teammate;
	/**
	 * Friendly and enemy projectiles. Bullets are flagged free during a tick and removed from the
	 * vector on the next pass of bullet_run or ebullet_run.
	 */
	public Vector<Bullet> v_Bullet, v_EBullet;
	/**
	 * Summoned avatars for the player (v_Avatar) and for the enemy (v_EAvatar). aType chooses the
	 * depth layer at which draw paints them.
	 */
	public Vector<Avatar> v_Avatar, v_EAvatar;
	public Timer timer_heroSkillCD, timer_skill2CD, timer_skill3CD;
	// 克制关系：正：玩家克制，负：敌人克制，0：相等
	private byte 克制关系;
	/**
	 * One-based index into XmlData.bossData. initBoss reads element BOSSINDEX - 1, and the index
	 * also raises the difficulty factors outside endless mode.
	 */
	private byte BOSSINDEX;
	private byte HEROINDEX;
	private byte build;
	private byte stage;
	private byte rankIndex;// 第几列
	/**
	 * Enemy formation as location[row][column]. A value of 0 is an empty slot, and any other value
	 * is a soldier type used as a one-based index into XmlData.soldierData.
	 */
	private byte[][] location;

	/**
	 * Largest x reached so far by any friendly unit. run_addEnemy spawns new enemy columns only
	 * when this value grows.
	 */
	public int _推进距离 = 0;
	private int startX;// 列的开始x坐标
	public int maxPOPU;// 最大
	// 0：只有小兵 1：杀完兵后出boss 2：杀完兵后出城门和boss
	private byte _战役类型;
	public int enemyCount, enemyCount_cur;// 本关卡最多的怪物数

	/**
	 * Set once by addBoss. Until then the boss is not drawn, not in any target list, and not
	 * checked for skills.
	 */
	private boolean boss已经出场;
	/**
	 * Multiplier passed to every spawned Enemy. It is computed in init before initBoss, because
	 * the boss factor must exist when the Boss is built.
	 */
	public float _小兵难度系数;
	private float _BOSS难度系数;
	/**
	 * Tick counter for checkBossSkill. It only counts after the boss has appeared.
	 */
	private int bossSkillCount;

	public SpriteManager(MainCanvas mc, byte heroIndex, byte bossIndex, byte build, byte stage, byte 战役类型) {
		this.mc = mc;
		this.BOSSINDEX = bossIndex;
		this.HEROINDEX = heroIndex;
		this.build = build;
		this.stage = stage;
		this._战役类型 = 战役类型;
		init();
	}

	/**
	 * The order of the calls below matters. The difficulty factors must exist before initBoss
	 * builds the boss. initBoss must run before initPopulation reads the hero's data and before
	 * addInitalEnemy reads the boss's data. initEnemyData loads location, which initPopulation and
	 * addInitalEnemy both need.
	 */
	public void init() {
		mpCount = 0;
		bossSkillCount = 0;
		v_enemy = new Vector[5];
		v_teammate = new Vector[5];
		for (int i = 0; i < v_enemy.length; i++) {
			v_enemy[i] = new Vector<Enemy>();
			v_teammate[i] = new Vector<Teammate>();
		}
		v_Bullet = new Vector<Bullet>();
		v_EBullet = new Vector<Bullet>();
		v_Avatar = new Vector<Avatar>();
		v_EAvatar = new Vector<Avatar>();
		say = new Say();
		flyBlood = new FlyBlood();
		coodowns = new Timer[privateCD.length];
		for (int i = 0; i < coodowns.length; i++) {
			coodowns[i] = TimerFactory.createTimer();
		}
		publicCooldown = TimerFactory.createTimer();
		timer_skill2CD = TimerFactory.createTimer();
		timer_skill3CD = TimerFactory.createTimer();
		// Both skill timers start with 100 as soon as the battle begins, so skill2 and skill3
		// begin on cooldown.
		timer_skill2CD.start(100);
		timer_skill3CD.start(100);
		XmlData.readSoldierData();
		boss已经出场 = false;
		if (build > 11) {
			// (Rms.getEndLessLevel() + 1) / 5 is integer division, so the factor rises by 0.1 for
			// every five endless levels. For example, level 9 gives 10 / 5 = 2, so soldiers get
			// 3.7 and the boss gets 8.9.
			_小兵难度系数 = 3.5f + (Rms.getEndLessLevel() + 1) / 5 * 0.1f;
			_BOSS难度系数 = 8.7f + (Rms.getEndLessLevel() + 1) / 5 * 0.1f;
		} else {
			// Campaign scaling. With BOSSINDEX 3 and campaign type 1, soldiers get (3 + 5 + 2) /
			// 10 = 1.0 and the boss gets 0.9 + 0.3 + 0.3 = 1.5.
			_小兵难度系数 = (BOSSINDEX + 5 + _战役类型 * 2) / 10.0f;
			_BOSS难度系数 = (BOSSINDEX * 0.3f) + _战役类型 * 0.3f + 0.3f;
		}
		initBoss();
		reStartAllCD();
		initEnemyData();
		initPopulation();
		addInitalEnemy();
	}

	private void initBoss() {
		XmlData.readBossData();
		// The hero starts at x 0 and y 424, which is the y of row 2 (160 + 88 * 3). That places it
		// among the soldier rows for drawing.
		hero = new Boss(0, 424, Rms.HERO[HEROINDEX], (byte) 10, true, 1.0f);
		timer_heroSkillCD = TimerFactory.createTimer();
		timer_heroSkillCD.start(80);
		// The boss is parked at x Integer.MAX_VALUE until addBoss moves it onto the field, so
		// leftmost-sprite searches never pick it before that.
		boss = new Boss(Integer.MAX_VALUE, 9999, XmlData.bossData.elementAt(BOSSINDEX - 1), (byte) 9, false, _BOSS难度系数);
		// Boss data is dropped right after the boss is built, so the bossData lookup above works
		// only at this point.
		XmlData.clearBossData();
		// 克制关系 is set only for a race pair listed below. Any other pair leaves the field at its
		// default of 0, which adds no damage bonus in the hit methods.
		if (hero.data.get种族() == boss.data.get种族()) {
			克制关系 = 0;
			return;
		}
		switch (hero.data.get种族()) {
		case 1:
			switch (boss.data.get种族()) {
			case 2:
				克制关系 = 1;
				break;
			case 3:
				克制关系 = -1;
				break;
			}
			break;
		case 2:
			switch (boss.data.get种族()) {
			case 1:
				克制关系 = -1;
				break;
			case 3:
				克制关系 = 1;
				break;
			}
			break;
		case 3:
			switch (boss.data.get种族()) {
			case 1:
				克制关系 = 1;
				break;
			case 2:
				克制关系 = -1;
				break;
			}
			break;
		}
	}

	private void initPopulation() {
		int count = 0;
		// Counts non-empty formation slots, so the troop cap grows by one for each enemy soldier
		// in the level, on top of the hero's extra troop capacity.
		for (int i = 0; i < location.length; i++) {
			for (int j = 0; j < location[i].length; j++) {
				if (location[i][j] != 0)
					count++;
			}
		}
		setMaxPOPU(hero.data.getFinal额外带兵IncludeBuff() + count);
		// Rounds the cap down to a multiple of five, since -n % 5 is the negative remainder for
		// non-negative n. For example, 23 gives -3, so the cap becomes 20. Population then starts
		// full.
		changeMaxPOPU((-getMaxPOPU() % 5));
		setPopulation(getMaxPOPU());
	}

	public int _总共多少列兵 = 0;

	private void initEnemyData() {
		// The number of columns is taken from the longest row, because rows may differ in length.
		// Later column loops check rankIndex against each row's own length.
		location = getLocation();
		for (int i = 0; i < location.length; i++) {
			if (location[i].length > _总共多少列兵)
				_总共多少列兵 = location[i].length;
		}
		for (int i = 0; i < location.length; i++) {
			for (int j = 0; j < location[i].length; j++) {
				if (location[i][j] > 0)
					enemyCount++;
			}
		}
		enemyCount_cur = enemyCount;
	}

	/**
	 * vectorsRun must stay first, because every later step targets through the cached lists it
	 * builds. Units removed or killed during the tick stay in those snapshots until the next call.
	 */
	public void run() {
		vectorsRun();
		setScreenFocus();
		enemy_run();
		teammate_run();
		bullet_run();
		ebullet_run();
		status_run();
		say.run();
		hero_run();
		boss_run();
		keepHit_run();
		skillEffect_run();
		avatars_run();
		run_addEnemy();
		addMp();
		checkBossSkill();
		teach_run();
	}

	private void teach_run() {
		// The skill-3 tutorial fires once: only in campaign type 0, after every column has
		// spawned, and while wait5s is not yet Integer.MIN_VALUE. Setting wait5s to that value
		// keeps the hint from repeating.
		if (Rms.getTEACHSTEP(0) == 0 && _战役类型 == 0 && rankIndex >= _总共多少列兵
				&& mc.mg.wait5s != Integer.MIN_VALUE) {
			Sprite s = getRightEnemy();
			if (s != null)
				if (s.getX() < MainGame.offset + Bit.SCREEN_WIDTH - 88) {
					mc.mg.teachForSkill3();
					mc.mg.wait5s = Integer.MIN_VALUE;
				}
		}
	}

	/**
	 * Per-tick snapshots filled by vectorsRun. They include soldiers, the matching side's avatars,
	 * and the hero or (once it has appeared) the boss.
	 */
	Vector<Sprite> tmpv_allTeammate, tmpv_allInscreenTeammate, tmpv_allEnemyIncBoss, tmpv_allInscreenEnemyIncBoss;

	public void vectorsRun() {
		this.tmpv_allTeammate = getAllTeammateIncludeBoss();
		this.tmpv_allEnemyIncBoss = getAllEnemyIncludeBoss();
		this.tmpv_allInscreenEnemyIncBoss = getAllInScreenEnemyIncludeBoss();
		this.tmpv_allInscreenTeammate = getAllInScreenTeammateIncludeBoss();
	}

	private void addMp() {
		// Every 40 ticks, a living hero and a living boss each gain 1 MP.
		mpCount++;
		if (mpCount >= 40) {
			mpCount = 0;
			if (!hero.death)
				hero.addMp(1);
			if (!boss.death)
				boss.addMp(1);
		}
	}

	private void checkBossSkill() {
		if (boss已经出场) {
			bossSkillCount++;
			// Every 160 ticks after the boss appears, the boss may spend 50 MP on skill 0 through
			// mc.mg.cs_enemy. The counter resets whether or not the cast happens.
			if (bossSkillCount >= 160) {
				bossSkillCount = 0;
				if (boss == null || boss.isDeath())
					return;
				if (boss.getMP() >= 50) {
					if (getRightTeammate() != null && boss.skillCastable()) {
						boss.changeMP(-50);
						mc.mg.cs_enemy = new CastSkill(boss, (byte) 0);
					}
				}
			}
		}
	}

	public void draw(Graphics g) {
		// Painting order sets the depth. Later draws cover earlier ones: row 0, avatars with aType
		// 2, rows 1 and 2, avatars with aType 1, then hero and boss (row-2 depth), rows 3 and 4,
		// avatars with aType 0, then bullets and text on top.
		for (int j = 0; j < v_enemy[0].size(); j++) {
			Enemy e = v_enemy[0].elementAt(j);
			if (!e.isFree() && e.inScreen())
				e.draw(g);
		}
		for (int j = 0; j < v_teammate[0].size(); j++) {
			Teammate t = v_teammate[0].elementAt(j);
			if (!t.isFree() && t.inScreen())
				t.draw(g);
		}

		for (int i = 0; i < v_Avatar.size(); i++)
			if (!v_Avatar.elementAt(i).isFree())
				if (v_Avatar.elementAt(i).aType == 2)
					v_Avatar.elementAt(i).draw(g);
		for (int i = 0; i < v_EAvatar.size(); i++)
			if (!v_EAvatar.elementAt(i).isFree())
				if (v_EAvatar.elementAt(i).aType == 2)
					v_EAvatar.elementAt(i).draw(g);
		for (int i = 1; i < 3; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Enemy e = v_enemy[i].elementAt(j);
				if (!e.isFree() && e.inScreen())
					e.draw(g);
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Teammate t = v_teammate[i].elementAt(j);
				if (!t.isFree() && t.inScreen())
					t.draw(g);
			}
		}

		for (int i = 0; i < v_Avatar.size(); i++)
			if (!v_Avatar.elementAt(i).isFree())
				if (v_Avatar.elementAt(i).aType == 1)
					v_Avatar.elementAt(i).draw(g);
		for (int i = 0; i < v_EAvatar.size(); i++)
			if (!v_EAvatar.elementAt(i).isFree())
				if (v_EAvatar.elementAt(i).aType == 1)
					v_EAvatar.elementAt(i).draw(g);

		// Drawn here because the hero and the boss stand at y 424, the y of row 2, so rows 3 and 4
		// at y 512 and 600 must cover them.
		drawHero(g);
		drawBoss(g);

		for (int i = 3; i < v_enemy.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Enemy e = v_enemy[i].elementAt(j);
				if (!e.isFree() && e.inScreen())
					e.draw(g);
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Teammate t = v_teammate[i].elementAt(j);
				if (!t.isFree() && t.inScreen())
					t.draw(g);
			}
		}

		for (int i = 0; i < v_Avatar.size(); i++)
			if (!v_Avatar.elementAt(i).isFree())
				if (v_Avatar.elementAt(i).aType == 0)
					v_Avatar.elementAt(i).draw(g);
		for (int i = 0; i < v_EAvatar.size(); i++)
			if (!v_EAvatar.elementAt(i).isFree())
				if (v_EAvatar.elementAt(i).aType == 0)
					v_EAvatar.elementAt(i).draw(g);
		drawBullet(g);
		say.draw(g);
		say.draw(g, hero);
		say.draw(g, boss);
		flyBlood.paint(g);
	}

	private void drawBoss(Graphics g) {
		if (boss已经出场)
			boss.draw(g);
	}

	private void drawHero(Graphics g) {
		if (hero != null)
			hero.draw(g);
	}

	public void free() {
		for (int i = 0; i < v_enemy.length; i++) {
			// Each unit is freed before removal, and each row vector is then dropped. After free
			// the manager holds no rows or formation, so run, draw and the other row methods can
			// no longer be called on it.
			while (v_enemy[i].size() > 0) {
				Enemy e = v_enemy[i].elementAt(0);
				e.free();
				e = null;
				v_enemy[i].removeElementAt(0);
			}
			while (v_teammate[i].size() > 0) {
				Teammate t = v_teammate[i].elementAt(0);
				t.free();
				t = null;
				v_teammate[i].removeElementAt(0);
			}
			v_enemy[i] = null;
			v_teammate[i] = null;
		}
		for (int i = 0; i < location.length; i++)
			location[i] = null;
		location = null;
		v_enemy = null;
		v_teammate = null;
		XmlData.clearSoldierData();
	}

	private void status_run() {
		// The checks run in priority order. A freed hero ends the battle at once with process 7.
		// Victory goes to process 6 and defeat goes to process 7, and both freeze every unit with
		// standAll and clear bullets.
		if (hero.isFree()) {
			mc.mg.process_set((byte) 7);
		} else if (isVictory()) {
			removeAllBullet();
			standAll();
			mc.mg.process_set((byte) 6);
		} else if (isDefeat()) {
			standAll();
			mc.mg.process_set((byte) 7);
			removeAllBullet();
		}
	}

	public void reStartAllCD() {
		// Restarts every per-type timer and the shared timer. init calls it so no soldier can be
		// deployed at the start of a battle.
		for (int i = 0; i < coodowns.length; i++)
			coodowns[i].start(privateCD[i]);
		publicCooldown.start(publicCD);
	}

	public void reStartCD(int index) {
		coodowns[index].start(privateCD[index]);
		reStartCD();
	}

	public void reStartCD() {
		publicCooldown.start(publicCD);
	}

	/**
	 * Requires both the shared timer and the per-type timer to report isCD.
	 */
	public boolean isCoolDown(int index) {
		return isCoolDown() && coodowns[index].isCD();
	}

	public boolean isCoolDown() {
		return publicCooldown.isCD();
	}

	public int getCDTime(int index) {
		return coodowns[index].getSec();
	}

	/**
	 * Returns the larger of the per-type and shared percentages. For example, 40 per-type and 70
	 * shared give 70.
	 */
	public int getCDPercentage(int index) {
		int icd = coodowns[index].getPercentage();
		int pcd = getCDPercentage();
		if (icd <= pcd)
			icd = pcd;
		return icd;
	}

	public int getCDPercentage() {
		return publicCooldown.getPercentage();
	}

	public int getCDTime() {
		return publicCooldown.getSec();
	}

	private void setScreenFocus() {
		// Keeps the camera target 320 pixels behind the hero's x.
		MainGame.needOffset = hero.getX() - 320;
	}

	public void removeAllSprite() {
		removeAllBullet();
		removeAllTeammate();
		removeAllEnemy();
	}

	public void skill1() {
		// Skill 1 costs 50 MP and needs at least one enemy. If either is missing, it plays sound
		// 16 and spends nothing.
		if (hero == null || hero.getMP() < 50) {
			MainCanvas.getInstance().sound.play(16);
			return;
		}
		if (getLeftEnemy() != null) {
			hero.changeMP(-50);
			timer_heroSkillCD.isCD = false;
			mc.mg.cs_own = new CastSkill(hero, (byte) 0);
		} else {
			MainCanvas.getInstance().sound.play(16);
		}
	}

	public void skill2() {
		MainCanvas.getInstance().sound.play(6);
		// Uses tmpv_allTeammate, so it heals the living units from the last vectorsRun snapshot,
		// including the hero and avatars. The effect is placed 44 pixels above each unit.
		for (int i = 0; i < tmpv_allTeammate.size(); i++) {
			if (!tmpv_allTeammate.elementAt(i).isDeath()) {
				tmpv_allTeammate.elementAt(i).treatFull();
				mc.mg.effectManager.addEffect(tmpv_allTeammate.elementAt(i).getX(), tmpv_allTeammate.elementAt(i).getY() - 44, (byte) 4, "skill/fufei1_1.role");
			}
		}
		timer_skill2CD.restart();
	}

	public void skill3() {
		// Unlike skill1, this costs no MP and is gated only on an enemy being present. Its
		// cooldown is tracked by timer_skill3CD.
		if (getLeftEnemy() == null) {
			MainCanvas.getInstance().sound.play(16);
			return;
		}
		mc.mg.cs_own = new CastSkill(hero, (byte) 2);
		timer_skill3CD.restart();
	}

	private void hero_run() {
		if (!hero.isFree()) {
			if (!hero.isDeath()) {
				int index = -1;
				boolean canMove = false;
				int distance = Integer.MAX_VALUE;
				Sprite tEnemy = null;
				for (int i = 0; i < tmpv_allInscreenEnemyIncBoss.size(); i++) {
					Sprite enemy = tmpv_allInscreenEnemyIncBoss.elementAt(i);
					// The difference is signed, so among attackable enemies the one with the
					// smallest x wins, even one behind the hero.
					int i_distance = enemy.getX() - hero.getX();
					if (hero.canAttack(enemy) && i_distance < distance) {
						index = enemy.serinalID;
						tEnemy = enemy;
						distance = i_distance;
					} else if (hero.canVisible(enemy)) {
						canMove = true;
					}
				}
				if (tEnemy != null) {
					// Damage resolves against the target chosen on the previous tick (zoomID), and
					// only when direCur is 2 on frame index 3. zoomID is replaced only after this
					// block.
					if (hero.zoomID == tEnemy.serinalID)
						if (!tEnemy.isDeath())
							if (hero.dCharacter.direCur == 2)
								if (hero.getFrameIndex() == 3) {
									hitXClipEnemy(tEnemy);
									// Buffs 0 and 12 each roll a separate 10% stun for 20. Buff 23
									// rolls 5% for a 3-count burn.
									if (hero.data.hasBuff(0))
										if (Tools.getRandomPercentage() < 10)
											stunXClipEnemy(tEnemy, 20);
									if (hero.data.hasBuff(12))
										if (Tools.getRandomPercentage() < 10)
											stunXClipEnemy(tEnemy, 20);
									if (hero.data.hasBuff(23))
										if (Tools.getRandomPercentage() < 5)
											igniteXClipEnemy(tEnemy, 3, 10);
								}
				}
				hero.zoomID = index;
				// With no target the hero always moves right and faces 1. canMove only changes
				// whether the direction is set before or after the move.
				if (index == -1) {
					if (canMove) {
						hero.setDire((byte) 1);
						hero.RMove();
					} else {
						hero.RMove();
						hero.setDire((byte) 1);
					}
				} else {
					hero.attack();
				}
			}
			hero.run();
		}
	}

	private void hitXClipEnemy(Sprite sprite) {
		// The hero's melee hit lands on every in-screen enemy whose x is at or left of the target.
		// That means the target itself plus anyone between it and the hero's side.
		boolean baoJi = false;
		if (Tools.getRandomPercentage() < hero.getBaoJiLv())
			baoJi = true;
		else
			baoJi = false;
		int att = hero.getAtk();
		// Integer arithmetic. Atk 100 with 克制关系 1 gives 100 + 20 = 120, and a critical hit makes
		// it 240. Buff 22 then adds 20% (288), and buff 28 adds a flat 100 (388).
		att += (克制关系 == 1 ? 20 : 0) * hero.getAtk() / 100;
		att *= baoJi ? 2 : 1;
		// Buffs 29 and 25 roll separately and can both trigger, multiplying by 4 and then by 3,
		// and each marks the hit as critical.
		if (hero.data.hasBuff(29))
			if (Tools.getRandomPercentage() < 5) {
				baoJi = true;
				att *= 4;
			}
		if (hero.data.hasBuff(25))
			if (Tools.getRandomPercentage() < 5) {
				baoJi = true;
				att *= 3;
			}
		// Buff 4 adds 30% only when the boss's race is 3. The check is on the boss, even when the
		// target is a soldier.
		if (hero.data.hasBuff(4) && boss.data.get种族() == 3)
			att += att * 30 / 100;
		if (hero.data.hasBuff(22))
			att += (att * 20 / 100);
		if (hero.data.hasBuff(28))
			att += 100;
		// With buff 9, the hit deals no damage. Soldier-type enemies in the same range are knocked
		// away with fly(), and the method returns before the damage loop.
		if (hero.data.hasBuff(9)) {
			for (int i = 0; i < tmpv_allInscreenEnemyIncBoss.size(); i++) {
				Sprite enemy = tmpv_allInscreenEnemyIncBoss.elementAt(i);
				if (enemy.getX() <= sprite.getX()) {
					if (Sprite.isSoidler(enemy.type))
						enemy.fly();
				}
			}
			return;
		}
		for (int i = 0; i < tmpv_allInscreenEnemyIncBoss.size(); i++) {
			Sprite enemy = tmpv_allInscreenEnemyIncBoss.elementAt(i);
			if (enemy.getX() <= sprite.getX()) {
				enemy.hit(att, baoJi, this, hero.type);
			}
		}
	}

	private void hitXClipTeammate(Sprite sprite) {
		boolean baoJi = false;
		if (Tools.getRandomPercentage() < boss.getBaoJiLv())
			baoJi = true;
		else
			baoJi = false;
		int att = boss.getAtk();
		// The mirror of the hero's area hit. The boss gets +20% only when 克制关系 is -1, and it
		// damages every in-screen friendly at or right of the target.
		att += (克制关系 == -1 ? 20 : 0) * boss.getAtk() / 100;
		att *= baoJi ? 2 : 1;
		for (int i = 0; i < tmpv_allInscreenTeammate.size(); i++) {
			Sprite teammate = tmpv_allInscreenTeammate.elementAt(i);
			if (teammate.getX() >= sprite.getX()) {
				teammate.hit(att, baoJi, this, boss.type);
			}
		}
	}

	private void stunXClipEnemy(Sprite sprite, int time) {
		for (int i = 0; i < tmpv_allInscreenEnemyIncBoss.size(); i++) {
			Sprite enemy = tmpv_allInscreenEnemyIncBoss.elementAt(i);
			// Applies skill effect 3 for the given time to the same x range used by hitXClipEnemy.
			if (enemy.getX() <= sprite.getX()) {
				enemy.addSkillEffect((byte) 3, time);
			}
		}
	}

	private void igniteXClipEnemy(Sprite sprite, int count, int time) {
		for (int i = 0; i < tmpv_allInscreenEnemyIncBoss.size(); i++) {
			Sprite enemy = tmpv_allInscreenEnemyIncBoss.elementAt(i);
			if (enemy.getX() <= sprite.getX()) {
				// Damage over time uses half the hero's current attack for each tick of the burn.
				enemy.keepHit(hero.getAtk() / 2, count, time);
			}
		}
	}

	private void boss_run() {
		// The boss still runs before it appears, even though it stays off-field and out of every
		// target list.
		if (!boss已经出场) {
			boss.run();
		} else {
			// A dead boss signals process 16 on each tick until the battle state changes.
			if (boss.isDeath()) {
				mc.mg.process_set((byte) 16);
			} else {
				int index = -1;
				boolean canMove = false;
				int distance = Integer.MAX_VALUE;
				// Target search: the nearest friendly in attack range becomes the target. canMove
				// is set when a living, visible friendly stands to the boss's left. The loop stops
				// early once both are known.
				if (boss.canAttackable()) {
					for (int i = 0; i < tmpv_allTeammate.size(); i++) {
						Sprite teammate = tmpv_allTeammate.elementAt(i);
						int i_distance = boss.distance(teammate);
						if (boss.canAttack(i_distance)) {
							if (i_distance < distance) {
								index = teammate.serinalID;
								distance = i_distance;
								if (canMove)
									break;
							}
						}
						if (!canMove)
							if (!teammate.isDeath())
								if (boss.canVisible(teammate))
									if (boss.getX() > teammate.getX())
										if (teammate.getX() < boss.getX()) {
											canMove = true;
											if (index == -1)
												continue;
											break;
										}
					}
					// Fallback when no visible friendly is to the left: the boss keeps advancing
					// only while it is right of the hero.
					if (!canMove) {
						if (boss.getX() > hero.getX())
							canMove = true;
						else
							canMove = false;
					}
					// direCur % 5 == 2 accepts direction values 2, 7, 12 and so on as the attack
					// state, unlike the plain == 2 used for other units.
					if (boss.dCharacter.direCur % 5 == 2)
						if (boss.getFrameIndex() == 3) {
							for (int i = 0; i < tmpv_allTeammate.size(); i++) {
								Sprite teammate = tmpv_allTeammate.elementAt(i);
								if (boss.zoomID == teammate.serinalID)
									if (!teammate.isDeath()) {
										hitXClipTeammate(teammate);
										break;
									}
							}
						}
					boss.zoomID = index;
					// The boss stops at x 320 and below. While it advances left, if the rightmost
					// enemy overlaps it horizontally, the boss steps back right and faces 0, so it
					// stays behind its own troops.
					Sprite rightEnemy = getRightEnemy();
					if (index != -1) {
						boss.attack();
					} else {
						if (boss.getX() > 320) {
							if (canMove) {
								boss.LMove();
								if (rightEnemy != null)
									if (rightEnemy.isFree() || !Collision.colX(boss, rightEnemy)) {
										boss.setDire((byte) 1);
									} else {
										boss.RMove();
										boss.setDire((byte) 0);
									}
								else
									boss.setDire((byte) 1);
							}
						}
					}
				}
				boss.run();
			}
		}
	}

	private void enemy_run() {
		for (int i = 0; i < v_enemy.length; i++)
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Enemy enemy = v_enemy[i].elementAt(j);
				// Freed enemies leave the row here, and j is decremented so the next element is
				// not skipped. enemyCount_cur never goes below zero.
				if (enemy.isFree()) {
					enemy.free();
					v_enemy[i].removeElementAt(j);
					j--;
					if (enemyCount_cur > 0)
						enemyCount_cur--;
					continue;// 尸体不移动 不攻击
				}
				switch (enemy.type) {
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 7: {
					int index = -1;
					boolean canMove = false;
					int distance = Integer.MAX_VALUE;
					// Same targeting as the boss, with one added rule. An enemy counts a friendly
					// to its left as a reason to advance only while it is more than 88 pixels
					// right of the hero.
					if (enemy.canAttackable()) {
						for (int k = 0; k < tmpv_allTeammate.size(); k++) {
							Sprite teammate = tmpv_allTeammate.elementAt(k);
							int i_distance = enemy.distance(teammate);
							if (enemy.canAttack(i_distance)) {
								if (i_distance < distance) {
									index = teammate.serinalID;
									distance = i_distance;
									if (canMove)
										break;
								}
							}
							if (!canMove)
								if (!teammate.isDeath())
									if (enemy.canVisible(teammate))
										if (enemy.getX() > teammate.getX())
											if (teammate.getX() < enemy.getX())
												if (enemy.getX() > hero.getX() + 88) {
													canMove = true;
													if (index == -1)
														continue;
													break;
												}
						}
						if (!canMove) {
							if (enemy.getX() > hero.getX()) {
								canMove = true;
							} else {
								canMove = false;
							}
						}
						if (index == -1)
							if (hero != null && !hero.death) {
								// For non-negative x this is the plain horizontal gap. With no
								// other target, an enemy within 88 pixels of a living hero targets
								// the hero.
								if (Math.abs(Math.abs(enemy.getX()) - Math.abs(hero.getX())) <= 88) {
									index = hero.serinalID;
								}
							}
						// Resolves the previous tick's target before zoomID is replaced. A ranged
						// shot (checkEnemyAttack returning true) stops the search, so one tick
						// fires at most one bullet.
						if (enemy.zoomID != hero.serinalID) {
							for (int k = 0; k < tmpv_allTeammate.size(); k++) {
								Sprite teammate = tmpv_allTeammate.elementAt(k);
								if (checkEnemyAttack(teammate, enemy))
									break;
							}
						} else {
							checkEnemyAttack(hero, enemy);
						}
						enemy.zoomID = index;
						if (index != -1) {
							enemy.attack();
						} else {
							// Enemies only move while right of x 320.
							if (enemy.getX() > 320) {
								if (canMove) {
									enemy.move();
									// Spacing within a row: if the enemy ahead in the same row
									// (index j - 1) is alive and less than 88 pixels to the left,
									// this one backs off.
									if (j > 0) {
										Enemy preEnemy = v_enemy[i].elementAt(j - 1);
										if (!preEnemy.isFree()) {
											if (enemy.getX() - preEnemy.getX() < 88) {
												enemy.backMove();
											} else {
												enemy.setDire((byte) 1);
											}
										} else {
											enemy.setDire((byte) 1);
										}
									} else {
										enemy.setDire((byte) 1);
									}
								} else if (enemy.getX() < hero.getX()) {
									enemy.slowMove();
									if (j > 0) {
										Enemy preEnemy = v_enemy[i].elementAt(j - 1);
										if (!preEnemy.isFree()) {
											if (enemy.getX() - preEnemy.getX() < 88) {
												enemy.slowBackMove();
											} else {
												enemy.setDire((byte) 1);
											}
										} else {
											enemy.setDire((byte) 1);
										}
									} else {
										enemy.setDire((byte) 1);
									}
								}
							}
						}
					}
					enemy.run();
					break;
				}
				default: {
					enemy.run();
					break;
				}

				}
			}
	}

	/**
	 * Fires only when this teammate is the enemy's current zoomID target and is alive, on
	 * direction 2, frame index 3. Types 1 and 3 strike directly and return false, so the caller
	 * keeps scanning. Types 2, 4, 5 and 7 shoot an enemy bullet and return true.
	 */
	public boolean checkEnemyAttack(Sprite teammate, Sprite enemy) {
		if (enemy.zoomID == teammate.serinalID && !teammate.isDeath()) {
			switch (enemy.type) {
			case 1:
			case 3: {
				if (enemy.dCharacter.direCur == 2)
					if (enemy.getFrameIndex() == 3) {
						hitTeammate(teammate, enemy);
					}
				break;
			}
			case 2: {
				if (enemy.dCharacter.direCur == 2)
					if (enemy.getFrameIndex() == 3) {
						addEBullet(enemy, teammate);
						return true;
					}
				break;
			}
			case 4:
			case 7: {
				if (enemy.dCharacter.direCur == 2)
					if (enemy.getFrameIndex() == 3) {
						addEBullet(enemy, teammate);
						return true;
					}
				break;
			}
			case 5: {
				if (enemy.dCharacter.direCur == 2)
					if (enemy.getFrameIndex() == 3) {
						addEBullet(enemy, teammate);
						return true;
					}
				break;
			}
			}
		}
		return false;
	}

	private void teammate_run() {
		for (int i = 0; i < v_teammate.length; i++)
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Teammate teammate = v_teammate[i].elementAt(j);
				if (teammate.isFree()) {
					teammate.free();
					v_teammate[i].removeElementAt(j);
					j--;
					continue;// 尸体不移动 不攻击
				}
				int index = -1;
				int distance = Integer.MAX_VALUE;
				if (teammate.canAttackable()) {
					for (int k = 0; k < tmpv_allEnemyIncBoss.size(); k++) {
						Sprite enemy = tmpv_allEnemyIncBoss.elementAt(k);
						switch (enemy.type) {
						// The boss (type 9) is picked whenever it is within 88 pixels
						// horizontally, without a range check. The boss is added last to
						// tmpv_allEnemyIncBoss, so it overrides any soldier chosen before it.
						case 9: {
							if (Math.abs(Math.abs(enemy.getX()) - Math.abs(teammate.getX())) <= 88) {
								index = enemy.serinalID;
								distance = Math.abs(Math.abs(enemy.getX()) - Math.abs(teammate.getX()));
							}
							break;
						}
						default: {
							int i_distance = teammate.distance(enemy);
							if (teammate.canAttack(i_distance)) {
								if (i_distance < distance) {
									index = enemy.serinalID;
									distance = i_distance;
								}
							}
							break;
						}
						}
					}
					// Attack resolution uses last tick's zoomID. Melee types 1 and 3 hit directly.
					// For ranged types, setting k to the list size ends the scan after one bullet.
					for (int k = 0; k < tmpv_allEnemyIncBoss.size(); k++) {
						Sprite enemy = tmpv_allEnemyIncBoss.elementAt(k);
						if (teammate.zoomID == enemy.serinalID)
							if (!enemy.isDeath()) {
								switch (teammate.type) {
								case 1:
								case 3: {
									if (teammate.dCharacter.direCur == 2)
										if (teammate.getFrameIndex() == 3) {
											hitEnemy(enemy, teammate);
										}
									break;
								}
								case 2: {
									if (teammate.dCharacter.direCur == 2)
										if (teammate.getFrameIndex() == 3) {
											addBullet(teammate, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								case 4:
								case 7: {
									if (teammate.dCharacter.direCur == 2)
										if (teammate.getFrameIndex() == 3) {
											addBullet(teammate, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								case 5: {
									if (teammate.dCharacter.direCur == 2)
										if (teammate.getFrameIndex() == 3) {
											addBullet(teammate, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								}
							}
					}
					// A teammate with no target always walks. If the teammate ahead in its row
					// (index j - 1) is alive and less than 88 pixels to the right, it backs off
					// instead.
					teammate.zoomID = index;
					if (index != -1) {
						teammate.attack();
					} else {
						teammate.move();// 只要不是尸体都会才移动
						if (j > 0) {
							Teammate preTeammate = v_teammate[i].elementAt(j - 1);
							if (!preTeammate.isFree()) {
								if (preTeammate.getX() - teammate.getX() < 88) {
									teammate.backMove();
								} else {
									teammate.setDire((byte) 1);
								}
							} else {
								teammate.setDire((byte) 1);
							}
						} else {
							teammate.setDire((byte) 1);
						}
					}
				}
				teammate.run();
			}
	}

	public void keepHit_run() {
		for (int i = 0; i < tmpv_allEnemyIncBoss.size(); i++) {
			keepHit(tmpv_allEnemyIncBoss.elementAt(i));
		}
		for (int i = 0; i < tmpv_allTeammate.size(); i++) {
			keepHit(tmpv_allTeammate.elementAt(i));
		}
	}

	public void keepHit(Sprite s) {
		// Freed or dead units skip their damage-over-time step.
		if (s.free)
			return;
		if (s.death)
			return;
		s.run_keepHit(this);
	}

	public void skillEffect_run() {
		for (int i = 0; i < v_enemy.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				v_enemy[i].elementAt(j).run_SkillEffectTime();
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				v_teammate[i].elementAt(j).run_SkillEffectTime();
			}
		}
		// The boss's effects run only after it has appeared. The hero's effects run on every tick.
		if (boss已经出场)
			boss.run_SkillEffectTime();
		hero.run_SkillEffectTime();
	}

	public void hitEnemy(Sprite enemy, Sprite attacker) {
		// Dodge is rolled first and shows a miss marker. On a hit, crit doubles damage after the
		// +20% bonus for 克制关系 1. For example, atk 50 becomes 60, or 120 on a crit.
		if (Tools.getRandomPercentage() < enemy.getShanBiLv()) {
			flyBlood.addFlyBlood(enemy.getX(), enemy.getY(), false);
		} else {
			boolean baoJi = false;
			if (Tools.getRandomPercentage() < attacker.getBaoJiLv())
				baoJi = true;
			else
				baoJi = false;
			int att = attacker.getAtk();
			att += (克制关系 == 1 ? 20 : 0) * attacker.getAtk() / 100;
			att *= baoJi ? 2 : 1;
			enemy.hit(att, baoJi, this, attacker.type);
		}
	}

	public void hitEnemy(Sprite enemy, int att, byte byType) {
		if (Tools.getRandomPercentage() < enemy.getShanBiLv()) {
			flyBlood.addFlyBlood(enemy.getX(), enemy.getY(), false);
		} else {
			// Fixed-damage entry point. It skips the crit roll, always passes true as the crit
			// flag to hit, and still adds the +20% bonus.
			att += (克制关系 == 1 ? 20 : 0) * att / 100;
			enemy.hit(att, true, this, byType);
		}
	}

	public void treatTeammate(Sprite teammate, int addHPValue) {
		teammate.treat(addHPValue);
	}

	private void hitTeammate(Sprite teammate, Sprite attacker) {
		if (Tools.getRandomPercentage() < teammate.getShanBiLv()) {
			flyBlood.addFlyBlood(teammate.getX(), teammate.getY(), false);
		} else {
			boolean baoJi = false;
			if (Tools.getRandomPercentage() < attacker.getBaoJiLv())
				baoJi = true;
			else
				baoJi = false;
			int att = attacker.getAtk();
			att += (克制关系 == -1 ? 20 : 0) * attacker.getAtk() / 100;
			att *= baoJi ? 2 : 1;
			teammate.hit(att, baoJi, this, attacker.type);
		}
	}

	/**
	 * Variant with a crit result rolled earlier, so that one area blast can share a single crit
	 * decision across every target.
	 */
	private void hitEnemy(Sprite enemy, Sprite attacker, boolean baoJi) {
		if (Tools.getRandomPercentage() < enemy.getShanBiLv()) {
			flyBlood.addFlyBlood(enemy.getX(), enemy.getY(), false);
		} else {
			int att = attacker.getAtk();
			att += (克制关系 == 1 ? 20 : 0) * attacker.getAtk() / 100;
			att *= baoJi ? 2 : 1;
			enemy.hit(att, baoJi, this, attacker.type);
		}
	}

	private void hitTeammate(Sprite teammate, Sprite attacker, boolean baoJi) {
		if (Tools.getRandomPercentage() < teammate.getShanBiLv()) {
			flyBlood.addFlyBlood(teammate.getX(), teammate.getY(), false);
		} else {
			int att = attacker.getAtk();
			att += (克制关系 == -1 ? 20 : 0) * attacker.getAtk() / 100;
			att *= baoJi ? 2 : 1;
			teammate.hit(att, baoJi, this, attacker.type);
		}
	}
	
	public void logicAnimation() {
		for (int i = 0; i < v_enemy.length; i++)
			for (int j = 0; j < v_enemy[i].size(); j++)
				v_enemy[i].elementAt(j).logicAnimation();
		for (int i = 0; i < v_teammate.length; i++)
			for (int j = 0; j < v_teammate[i].size(); j++)
				v_teammate[i].elementAt(j).logicAnimation();
		for (int i = 0; i < v_EAvatar.size(); i++)
			v_EAvatar.elementAt(i).logicAnimation();
		for (int i = 0; i < v_Avatar.size(); i++)
			v_Avatar.elementAt(i).logicAnimation();
		for (int i = 0; i < v_Bullet.size(); i++)
			v_Bullet.elementAt(i).logicAnimation();
		for (int i = 0; i < v_EBullet.size(); i++)
			v_EBullet.elementAt(i).logicAnimation();
		hero.logicAnimation();
		boss.logicAnimation();
	}
	
	public void logicAnimationWithoutBoss() {
		for (int i = 0; i < v_enemy.length; i++)
			for (int j = 0; j < v_enemy[i].size(); j++)
				v_enemy[i].elementAt(j).logicAnimation();
		for (int i = 0; i < v_teammate.length; i++)
			for (int j = 0; j < v_teammate[i].size(); j++)
				v_teammate[i].elementAt(j).logicAnimation();
		for (int i = 0; i < v_EAvatar.size(); i++)
			v_EAvatar.elementAt(i).logicAnimation();
		for (int i = 0; i < v_Avatar.size(); i++)
			v_Avatar.elementAt(i).logicAnimation();
		for (int i = 0; i < v_Bullet.size(); i++)
			v_Bullet.elementAt(i).logicAnimation();
		for (int i = 0; i < v_EBullet.size(); i++)
			v_EBullet.elementAt(i).logicAnimation();
		hero.logicAnimation();
	}

	/**
	 * Sets the direction of every unit that is not dead, including bullets, avatars, the hero and
	 * the boss, even one that has not appeared yet.
	 */
	public void setDire(byte dire) {
		for (int i = 0; i < v_enemy.length; i++)
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Sprite s = v_enemy[i].elementAt(j);
				if (!s.isDeath())
					v_enemy[i].elementAt(j).setDire(dire);
			}
		for (int i = 0; i < v_teammate.length; i++)
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Sprite s = v_teammate[i].elementAt(j);
				if (!s.isDeath())
					v_teammate[i].elementAt(j).setDire(dire);
			}
		for (int i = 0; i < v_EAvatar.size(); i++) {
			Sprite s = v_EAvatar.elementAt(i);
			if (!s.isDeath())
				v_EAvatar.elementAt(i).setDire(dire);
		}
		for (int i = 0; i < v_Avatar.size(); i++) {
			Sprite s = v_Avatar.elementAt(i);
			if (!s.isDeath())
				v_Avatar.elementAt(i).setDire(dire);
		}
		for (int i = 0; i < v_Bullet.size(); i++) {
			Sprite s = v_Bullet.elementAt(i);
			if (!s.isDeath())
				v_Bullet.elementAt(i).setDire(dire);
		}
		for (int i = 0; i < v_EBullet.size(); i++) {
			Sprite s = v_EBullet.elementAt(i);
			if (!s.isDeath())
				v_EBullet.elementAt(i).setDire(dire);
		}
		if (!hero.isDeath())
			hero.setDire(dire);
		if (!boss.isDeath())
			boss.setDire(dire);
	}

	public void addSoldier(byte type) {
		SoldierData soldierdata = XmlData.soldierData.elementAt(type - 1);
		// A new squad spawns 320 pixels left of the camera offset, or 88 pixels left of the
		// leftmost unit if that unit is further left. For example, offset 1000 gives x 680, but a
		// unit at 500 moves the spawn to 412.
		int x = MainGame.offset - 320;
		int left = x;
		Sprite sprite = getLeftSpriteIncludeBoss();
		if (sprite != null)
			left = getLeftSpriteIncludeBoss().getX();
		if (x >= left)
			x = left - 88;
		// Type 5 fills only rows 1 and 3 (y 336 and 512). Every other type puts one soldier in
		// each of the five rows.
		if (type == 5) {
			v_teammate[1].addElement(new Teammate(x, 336, type, soldierdata, hero.data.get统帅(), true));
			v_teammate[3].addElement(new Teammate(x, 512, type, soldierdata, hero.data.get统帅(), true));
		} else {
			for (int i = 0; i < v_teammate.length; i++) {
				v_teammate[i].addElement(new Teammate(x, 160 + 88 * (i + 1), type, soldierdata, hero.data.get统帅(), true));
			}
		}
		// Deploying restarts both this type's cooldown and the shared cooldown.
		reStartCD(type - 1);
	}

	public Say say;
	protected FlyBlood flyBlood;
	Image miniMapBG;
	int xx = 520, yy = 610, ww = 720, hh = 100, totalW, totalH = Bit.SCREEN_HEIGHT, size = 4;

	public void addAvatar(int x, int y, int time, byte aType) {
		v_Avatar.addElement(new Avatar(x, y, time, aType, true));
	}

	public void addInitalEnemy() {
		// startX is the spawn x for enemy columns. It starts 720 pixels past the screen width, so
		// the first waves appear off-screen to the right.
		startX = Bit.SCREEN_WIDTH + 320 + 400;
		// Pre-spawns the first six columns, all at the same startX. rankIndex reaches 6 even when
		// the formation has fewer columns, and row lengths are checked per slot.
		while (rankIndex < 6) {
			for (int i = 0; i < v_enemy.length; i++) {
				if (rankIndex < location[i].length)
					if (location[i][rankIndex] != 0) {
						v_enemy[i].addElement(new Enemy(startX, 160 + 88 * (i + 1), location[i][rankIndex], XmlData.soldierData.elementAt(location[i][rankIndex] - 1), boss.data.getExtra统帅(), false, getEnemy种族(), _小兵难度系数));
					}
			}
			rankIndex++;
		}
	}

	public void addEnemyAvatar(int x, int y, int time, byte aType) {
		v_EAvatar.addElement(new Avatar(x, y, time, aType, false));
	}

	public void run_addEnemy() {
		boolean canAdd = false;
		// Nothing spawns unless some friendly has moved past the previous furthest x on this tick.
		for (int i = 0; i < tmpv_allTeammate.size(); i++) {
			Sprite s = tmpv_allTeammate.elementAt(i);
			if (s.getX() > _推进距离) {
				_推进距离 = s.getX();
				canAdd = true;
			}
		}
		if (!canAdd)
			return;

		if (rankIndex < _总共多少列兵) {
			// The next column spawns once the front friendly passes startX minus the screen width,
			// and then startX moves 88 further right. At first the threshold is x 720, then 808,
			// and so on.
			if (startX - Bit.SCREEN_WIDTH < _推进距离) {
				for (int i = 0; i < v_enemy.length; i++) {
					if (rankIndex < location[i].length)
					if (location[i][rankIndex] != 0) {
						SoldierData soldierdata = XmlData.soldierData.elementAt(location[i][rankIndex] - 1);
						v_enemy[i].addElement(new Enemy(startX, 160 + 88 * (i + 1), location[i][rankIndex], soldierdata, boss.data.get统帅(), false, getEnemy种族(), _小兵难度系数));
					}
				}
				rankIndex++;
				startX += 88;
			}
		} else {
			if (boss已经出场)
				return;
			// After the last column, type 0 adds nothing more. Type 1 brings in the boss, and type
			// 2 adds a gate line in front of the boss. boss已经出场 keeps this from repeating.
			switch (_战役类型) {
			case 0:
				break;
			case 1:
				startX += 88;
				addBoss();
				break;
			case 2:
				startX += 88;
				addCastle();
				addBoss();
				break;
			// Any other campaign type prints a stack trace and ends the program.
			default:
				new Exception().printStackTrace();
				System.exit(0);
			}
		}
	}

	private void addBoss() {
		boss已经出场 = true;
		// The boss is placed at the next column position in the hero's row y, and startX advances
		// again. Process 13 is signalled to MainGame.
		boss.setX(startX);
		boss.setY(424);
		startX += 88;
		Toas.show("头领 [" + boss.data.get角色名() + "]出现");
		mc.mg.process_set((byte) 13);
	}

	private void addCastle() {
		// One fixed unit type per row for the gate line, read from soldierData like any formation
		// slot. There are five entries, one per row.
		byte types[] = new byte[] { 7, 6, 8, 6, 7 };
		for (int i = 0; i < v_enemy.length; i++) {
			SoldierData soldierdata = XmlData.soldierData.elementAt(types[i] - 1);
			v_enemy[i].addElement(new Enemy(startX, 160 + 88 * (i + 1), types[i], soldierdata, boss.data.get统帅(), false, getEnemy种族(), _小兵难度系数));
		}
		startX += 88;
	}

	public boolean isVictory() {
		switch (_战役类型) {
		case 0:
			// Type 0 is won once the column index has passed the length of row 2 and no enemy
			// soldiers or enemy avatars remain. Boss types are won once the boss is freed.
			if (rankIndex >= location[2].length)
				if (noEnemy())
					return true;
			break;
		case 1:
		case 2:
			if (boss.isFree())
				return true;
			break;
		}
		return false;
	}

	public boolean isDefeat() {
		// Defeat needs all three: no population left to deploy, a dead hero, and no friendly
		// soldiers left in the rows.
		return getPopulation() <= 0 && hero.isDeath() && noTeammateSold() == true;
	}

	public boolean noTeammateSold() {
		for (int i = 0; i < v_teammate.length; i++) {
			if (v_teammate[i].size() > 0)
				return false;
		}
		return true;
	}

	public boolean noEnemy() {
		for (int i = 0; i < v_enemy.length; i++) {
			if (v_enemy[i].size() > 0)
				return false;
		}
		// Enemy avatars also count as remaining enemies.
		if (v_EAvatar.size() > 0)
			return false;
		return true;
	}

	public void addBullet(Sprite t, Sprite e) {
		playShot(t.type);
		Bullet bullet = new Bullet(t, e, (byte) 0);
		v_Bullet.addElement(bullet);
	}

	private void playShot(byte type) {
		switch (type) {
		case 2:
		case 7: {
			MainCanvas.getInstance().sound.play间隔(1);
			break;
		}
		case 4: {
			MainCanvas.getInstance().sound.play间隔(3);
			break;
		}
		case 5: {
			MainCanvas.getInstance().sound.play间隔(12);
			break;
		}
		}
	}

	public void addEBullet(Sprite e, Sprite t) {
		playShot(e.type);
		// Enemy bullets are given the boss's race value as the bullet type argument. Friendly
		// bullets use 0.
		Bullet ebullet = new Bullet(e, t, (byte) boss.data.get种族());
		v_EBullet.addElement(ebullet);
	}

	private void bullet_run() {
		for (int i = 0; i < v_Bullet.size(); i++) {
			Bullet bullet = v_Bullet.elementAt(i);

			// A bullet that leaves the play area is flagged here and removed by the free check
			// just below, within the same pass.
			if (bullet.isOutOfContext()) {
				bullet.free = true;
			}
			if (bullet.isFree()) {
				bullet.free();
				v_Bullet.removeElementAt(i);
				i--;
				continue;
			} else {
				bullet.run();
			}
			switch (bullet.type) {
			// Bullet type 5 does not collide. When isOver reports true, it explodes with an effect
			// and area damage. Other bullets hit only the first living enemy they touch.
			case 5: {
				if (bullet.isOver()) {
					mc.mg.effectManager.addEffect(bullet.getX(), bullet.getY(), "bullet/bomb1.role");
					MainCanvas.getInstance().sound.play间隔(5);
					hitClipEnemy(bullet);
					bullet.free = true;
				}
				break;
			}
			default: {
				for (int j = 0; j < tmpv_allEnemyIncBoss.size(); j++) {
					Sprite enemy = tmpv_allEnemyIncBoss.elementAt(j);
					if (enemy.isDeath())
						continue;
					if (Collision.colAndCol(bullet, enemy) || Collision.atkAndCol(bullet, enemy)) {
						hitEnemy(enemy, bullet);
						bullet.free = true;
						break;
					}
				}
				break;
			}
			}

		}
	}

	private void ebullet_run() {
		for (int i = 0; i < v_EBullet.size(); i++) {
			Bullet bullet = v_EBullet.elementAt(i);

			// Mirror of bullet_run for enemy bullets against friendly units.
			if (bullet.isOutOfContext()) {
				bullet.free = true;
			}
			if (bullet.isFree()) {
				bullet.free();
				v_EBullet.removeElementAt(i);
				i--;
				continue;
			} else {
				bullet.run();
			}
			switch (bullet.type) {
			case 5: {
				if (bullet.isOver()) {
					mc.mg.effectManager.addEffect(bullet.getX(), bullet.getY(), "bullet/bomb1.role");
					MainCanvas.getInstance().sound.play间隔(5);
					hitClipTeammate(bullet);
					bullet.free = true;
				}
				break;
			}
			default: {
				for (int j = 0; j < tmpv_allTeammate.size(); j++) {
					Sprite teammate = tmpv_allTeammate.elementAt(j);
					if (teammate.isDeath())
						continue;
					if (Collision.colAndCol(bullet, teammate) || Collision.atkAndCol(bullet, teammate)) {
						hitTeammate(teammate, bullet);
						bullet.free = true;
						break;
					}
				}
				break;
			}
			}

		}
	}

	private void avatars_run() {
		int j = 0;
		for (j = 0; j < v_Avatar.size(); j++) {
			Avatar avatar = v_Avatar.elementAt(j);
			// A freed player avatar leaves a vanish effect. Avatars still arriving (coming) only
			// run their arrival step and do not fight.
			if (avatar.isFree()) {
				mc.mg.effectManager.addEffect(avatar.getX(), avatar.getY(), (byte) 4, "skill/j1_2.role");
				avatar.free();
				v_Avatar.removeElementAt(j);
				j--;
				continue;
			} else if (avatar.coming()) {
				avatar.comeOn();
				avatar.run();
			} else {
				// Same two-pass targeting as teammates, with melee type 14 added. With no target,
				// a player avatar moves right.
				int index = -1;
				int distance = Integer.MAX_VALUE;
				if (!avatar.isDeath()) {
					for (int k = 0; k < tmpv_allEnemyIncBoss.size(); k++) {
						Sprite enemy = tmpv_allEnemyIncBoss.elementAt(k);
						int i_distance = avatar.distance(enemy);
						if (avatar.canAttack(i_distance)) {
							if (i_distance < distance) {
								index = enemy.serinalID;
								distance = i_distance;
							}
						}
					}
					for (int k = 0; k < tmpv_allEnemyIncBoss.size(); k++) {
						Sprite enemy = tmpv_allEnemyIncBoss.elementAt(k);
						if (avatar.zoomID == enemy.serinalID)
							if (!enemy.isDeath()) {
								switch (avatar.type) {
								case 1:
								case 3:
								case 14: {
									if (avatar.dCharacter.direCur == 2)
										if (avatar.getFrameIndex() == 3) {
											hitEnemy(enemy, avatar);
										}
									break;
								}
								case 2: {
									if (avatar.dCharacter.direCur == 2)
										if (avatar.getFrameIndex() == 3) {
											addBullet(avatar, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								case 4:
								case 7: {
									if (avatar.dCharacter.direCur == 2)
										if (avatar.getFrameIndex() == 3) {
											addBullet(avatar, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								case 5: {
									if (avatar.dCharacter.direCur == 2)
										if (avatar.getFrameIndex() == 3) {
											addBullet(avatar, enemy);
											k = tmpv_allEnemyIncBoss.size();
										}
									break;
								}
								}
							}
					}
					avatar.zoomID = index;
					if (index != -1) {
						avatar.attack();
					} else {
						avatar.RMove();
						avatar.setDire((byte) 1);
					}
				}
				avatar.run();
			}
		}

		// Enemy avatars search only the friendly soldier rows, not the hero or the player's
		// avatars. With no target they move left.
		for (j = 0; j < v_EAvatar.size(); j++) {
			Avatar avatar = v_EAvatar.elementAt(j);
			if (avatar.isFree()) {
				avatar.free();
				v_EAvatar.removeElementAt(j);
				j--;
				continue;
			} else if (avatar.coming()) {
				avatar.comeOn();
				avatar.run();
			} else {
				int index = -1;
				int distance = Integer.MAX_VALUE;
				if (!avatar.isDeath()) {
					for (int k = 0; k < v_teammate.length; k++) {
						for (int z = 0; z < v_teammate[k].size(); z++) {
							Teammate teammate = v_teammate[k].elementAt(z);
							int i_distance = avatar.distance(teammate);
							if (avatar.canAttack(i_distance)) {
								if (i_distance < distance) {
									index = teammate.serinalID;
									distance = i_distance;
								}
							}
						}
					}
					for (int k = 0; k < v_teammate.length; k++) {
						for (int z = 0; z < v_teammate[k].size(); z++) {
							Teammate teammate = v_teammate[k].elementAt(z);
							if (avatar.zoomID == teammate.serinalID)
								if (!teammate.isDeath()) {
									switch (avatar.type) {
									case 1:
									case 3: {
										if (avatar.dCharacter.direCur == 2)
											if (avatar.getFrameIndex() == 3) {
												hitTeammate(teammate, avatar);
											}
										break;
									}
									case 2: {
										if (avatar.dCharacter.direCur == 2)
											if (avatar.getFrameIndex() == 3) {
												addEBullet(avatar, teammate);
												k = v_teammate.length;
											}
										break;
									}
									case 4:
									case 7: {
										if (avatar.dCharacter.direCur == 2)
											if (avatar.getFrameIndex() == 3) {
												addEBullet(avatar, teammate);
												k = v_teammate.length;
											}
										break;
									}
									case 5: {
										if (avatar.dCharacter.direCur == 2)
											if (avatar.getFrameIndex() == 3) {
												addEBullet(avatar, teammate);
												k = v_teammate.length;
											}
										break;
									}
									}
									// a shot ends the search over all rows
									if (k == v_teammate.length)
										break;
								}
						}
					}
					avatar.zoomID = index;
					if (index != -1) {
						avatar.attack();
					} else {
						avatar.LMove();
						avatar.setDire((byte) 1);
					}
				}
				avatar.run();
			}
		}
	}

	private void hitClipEnemy(Bullet bullet) {
		// One crit roll covers the whole blast, and every living enemy that bullet.canAttack
		// accepts is hit with that result.
		boolean baoJi = false;
		if (Tools.getRandomPercentage() < bullet.getBaoJiLv())
			baoJi = true;
		else
			baoJi = false;
		for (int i = 0; i < tmpv_allEnemyIncBoss.size(); i++) {
			Sprite enemy = tmpv_allEnemyIncBoss.elementAt(i);
			if (!enemy.isFree() && !enemy.isDeath()) {
				if (bullet.canAttack(enemy)) {
					hitEnemy(enemy, bullet, baoJi);
				}
			}
		}
	}

	private void hitClipTeammate(Bullet bullet) {
		boolean baoJi = false;
		if (Tools.getRandomPercentage() < bullet.getBaoJiLv()) {
			baoJi = true;
		} else {
			baoJi = false;
		}
		for (int i = 0; i < tmpv_allTeammate.size(); i++) {
			Sprite teammate = tmpv_allTeammate.elementAt(i);
			if (!teammate.isFree() && !teammate.isDeath())
				if (bullet.canAttack(teammate))
					hitTeammate(teammate, bullet, baoJi);
		}
	}

	public void removeAllBullet() {
		// Each bullet is freed before it is removed.
		while (v_Bullet.size() > 0) {
			Bullet bullet = v_Bullet.elementAt(0);
			bullet.free();
			bullet = null;
			v_Bullet.removeElementAt(0);
		}
		while (v_EBullet.size() > 0) {
			Bullet bullet = v_EBullet.elementAt(0);
			bullet.free();
			bullet = null;
			v_EBullet.removeElementAt(0);
		}
	}

	public void removeAllEnemy() {
		for (int i = 0; i < v_enemy.length; i++) {
			while (v_enemy[i].size() > 0) {
				Enemy enemy = v_enemy[i].elementAt(0);
				enemy.free();
				enemy = null;
				v_enemy[i].removeElementAt(0);
			}
		}
	}

	public void removeAllTeammate() {
		for (int i = 0; i < v_teammate.length; i++) {
			while (v_teammate[i].size() > 0) {
				Teammate teammate = v_teammate[i].elementAt(0);
				teammate.free();
				teammate = null;
				v_teammate[i].removeElementAt(0);
			}
		}
	}

	private void drawBullet(Graphics g) {
		for (int i = 0; i < v_Bullet.size(); i++)
			if (!v_Bullet.elementAt(i).isFree())
				if (v_Bullet.elementAt(i).inScreen())
					v_Bullet.elementAt(i).draw(g);
		for (int i = 0; i < v_EBullet.size(); i++)
			if (!v_EBullet.elementAt(i).isFree())
				if (v_EBullet.elementAt(i).inScreen())
					v_EBullet.elementAt(i).draw(g);
	}

	/** 获取当前列表 */
	private byte[][] getLocation() {
		// Builds above 11 reuse the formation file of build 11, with the same stage.
		return build > 11 ? XMLRead.ReadLocationXML(11, stage) : XMLRead.ReadLocationXML(build, stage);
	}

	public Sprite getLeftSprite() {
		Sprite s = null;
		// Leftmost unit of either side among soldiers and avatars, regardless of death or free
		// flags. It returns null when no such units exist.
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (s == null)
					s = v_enemy[i].elementAt(j);
				else {
					if (s.getX() > v_enemy[i].elementAt(j).getX())
						s = v_enemy[i].elementAt(j);
				}
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				if (s == null)
					s = v_teammate[i].elementAt(j);
				else {
					if (s.getX() > v_teammate[i].elementAt(j).getX())
						s = v_teammate[i].elementAt(j);
				}
			}
		}
		for (int j = 0; j < v_Avatar.size(); j++) {
			if (s == null)
				s = v_Avatar.elementAt(j);
			else {
				if (s.getX() > v_Avatar.elementAt(j).getX())
					s = v_Avatar.elementAt(j);
			}
		}
		for (int j = 0; j < v_EAvatar.size(); j++) {
			if (s == null)
				s = v_EAvatar.elementAt(j);
			else {
				if (s.getX() > v_EAvatar.elementAt(j).getX())
					s = v_EAvatar.elementAt(j);
			}
		}
		return s;
	}

	public Sprite getLeftSpriteIncludeBoss() {
		Sprite s = getLeftSprite();
		// The boss replaces the result only when it is further left, or when nothing was found.
		// Before addBoss its x is Integer.MAX_VALUE, so it wins only on an empty field, and the
		// hero check below then takes over.
		if (s == null || s.getX() > boss.getX())
			s = boss;
		if (s == null || s.getX() > hero.getX())
			s = hero;
		return s;
	}

	public Vector<Sprite> getAllRole() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (!v_enemy[i].elementAt(j).death)
					if (!v_enemy[i].elementAt(j).free)
						v.addElement(v_enemy[i].elementAt(j));
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				if (!v_teammate[i].elementAt(j).death)
					if (!v_teammate[i].elementAt(j).free)
						v.addElement(v_teammate[i].elementAt(j));
			}
		}
		for (int j = 0; j < v_Avatar.size(); j++)
			v.addElement(v_Avatar.elementAt(j));
		for (int j = 0; j < v_EAvatar.size(); j++)
			v.addElement(v_EAvatar.elementAt(j));
		if (!hero.death)
			if (!hero.free)
				v.addElement(hero);
		// The boss is added once it has appeared, without the death and free checks applied to the
		// other units.
		if (boss已经出场)
			v.addElement(boss);
		return v;
	}

	public Vector<Sprite> getAllTeammateIncludeBoss() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_teammate[i].size(); j++) {
				if (!v_teammate[i].elementAt(j).death)
					if (!v_teammate[i].elementAt(j).free)
						v.addElement(v_teammate[i].elementAt(j));
			}
		}
		for (int j = 0; j < v_Avatar.size(); j++)
			v.addElement(v_Avatar.elementAt(j));
		// The hero is the last element, after the friendly soldiers and the player's avatars.
		if (!hero.death)
			if (!hero.free)
				v.addElement(hero);
		return v;
	}

	public Vector<Sprite> getAllInScreenEnemyIncludeBoss() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_enemy.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (!v_enemy[i].elementAt(j).death && !v_enemy[i].elementAt(j).free && v_enemy[i].elementAt(j).inScreen())
					v.addElement(v_enemy[i].elementAt(j));
			}
		}
		for (int j = 0; j < v_EAvatar.size(); j++) {
			if (!v_EAvatar.elementAt(j).death && !v_EAvatar.elementAt(j).free && v_EAvatar.elementAt(j).inScreen())
				v.addElement(v_EAvatar.elementAt(j));
		}
		if (boss已经出场 && boss.inScreen())
			v.addElement(boss);
		return v;
	}

	public Vector<Sprite> getAllEnemyIncludeBoss() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_enemy.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (!v_enemy[i].elementAt(j).death)
					if (!v_enemy[i].elementAt(j).free)
						v.addElement(v_enemy[i].elementAt(j));
			}
		}
		for (int j = 0; j < v_EAvatar.size(); j++)
			if (!v_EAvatar.elementAt(j).death)
				if (!v_EAvatar.elementAt(j).free)
					v.addElement(v_EAvatar.elementAt(j));
		// The boss goes last, so the type-9 rule in teammate_run lets it override earlier picks.
		if (boss已经出场)
			v.addElement(boss);
		return v;
	}

	public Vector<Sprite> getAllInDistance(int x, int y, int distance, boolean isEnemy) {
		// The radius is squared once here, and each distance(x, y) result is compared against that
		// squared value.
		distance *= distance;
		Vector<Sprite> v = new Vector<Sprite>();
		if (isEnemy) {
			for (int i = 0; i < v_enemy.length; i++) {
				for (int j = 0; j < v_enemy[i].size(); j++) {
					if (!v_enemy[i].elementAt(j).isFree() && !v_enemy[i].elementAt(j).isDeath())
						if (v_enemy[i].elementAt(j).distance(x, y) < distance)
							v.addElement(v_enemy[i].elementAt(j));
				}
			}
			for (int j = 0; j < v_EAvatar.size(); j++)
				if (v_EAvatar.elementAt(j).distance(x, y) < distance)
					v.addElement(v_EAvatar.elementAt(j));
			// The boss and the hero are included when the value is equal to the limit (<=), while
			// soldiers and avatars must be strictly inside it.
			if (boss已经出场)
				if (boss.distance(x, y) <= distance)
					v.addElement(boss);
		} else {
			for (int i = 0; i < v_teammate.length; i++) {
				for (int j = 0; j < v_teammate[i].size(); j++) {
					if (!v_teammate[i].elementAt(j).isFree() && !v_teammate[i].elementAt(j).isDeath())
						if (v_teammate[i].elementAt(j).distance(x, y) < distance)
							v.addElement(v_teammate[i].elementAt(j));
				}
			}
			for (int j = 0; j < v_Avatar.size(); j++)
				if (v_Avatar.elementAt(j).distance(x, y) < distance)
					v.addElement(v_Avatar.elementAt(j));
			if (hero.distance(x, y) <= distance)
				v.addElement(hero);
		}
		return v;
	}

	public Vector<Sprite> getAllInScreenTeammateIncludeBoss() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_teammate[i].size(); j++) {
				if (!v_teammate[i].elementAt(j).death && !v_teammate[i].elementAt(j).free && v_teammate[i].elementAt(j).inScreen())
					v.addElement(v_teammate[i].elementAt(j));
			}
		}
		for (int j = 0; j < v_Avatar.size(); j++)
			if (!v_Avatar.elementAt(j).death && !v_Avatar.elementAt(j).free && v_Avatar.elementAt(j).inScreen())
				v.addElement(v_Avatar.elementAt(j));
		if (!hero.death && hero.inScreen())
			v.addElement(hero);
		return v;
	}

	public Sprite getLeftEnemy() {
		Sprite s = null;
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (s == null)
					s = v_enemy[i].elementAt(j);
				else {
					if (s.getX() > v_enemy[i].elementAt(j).getX())
						s = v_enemy[i].elementAt(j);
				}
			}
		}
		for (int j = 0; j < v_EAvatar.size(); j++) {
			if (s == null)
				s = v_EAvatar.elementAt(j);
			else {
				if (s.getX() > v_EAvatar.elementAt(j).getX())
					s = v_EAvatar.elementAt(j);
			}
		}
		// Only enemies are considered, and the boss is counted once it has appeared. It returns
		// null when no enemy is on the field.
		if (boss已经出场 && (s == null || s.getX() > boss.getX()))
			s = boss;
		return s;
	}

	public Sprite getLeftEnemyIncludeBoss() {
		Sprite s = getLeftEnemy();
		if (boss已经出场)
			if (s == null || s.getX() > boss.getX())
				s = boss;
		return s;
	}

	public Sprite getRightEnemy() {
		Sprite s = null;
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				if (s == null)
					s = v_enemy[i].elementAt(j);
				else {
					if (s.getX() < v_enemy[i].elementAt(j).getX())
						s = v_enemy[i].elementAt(j);
				}
			}
		}
		for (int j = 0; j < v_EAvatar.size(); j++) {
			if (s == null)
				s = v_EAvatar.elementAt(j);
			else {
				if (s.getX() < v_EAvatar.elementAt(j).getX())
					s = v_EAvatar.elementAt(j);
			}
		}
		return s;
	}

	public Sprite getRightTeammate() {
		Sprite s = null;
		for (int i = 0; i < v_teammate.length; i++) {
			for (int j = 0; j < v_teammate[i].size(); j++) {
				if (s == null)
					s = v_teammate[i].elementAt(j);
				else {
					if (s.getX() < v_teammate[i].elementAt(j).getX())
						s = v_teammate[i].elementAt(j);
				}
			}
		}
		for (int j = 0; j < v_Avatar.size(); j++) {
			if (s == null)
				s = v_Avatar.elementAt(j);
			else {
				if (s.getX() < v_Avatar.elementAt(j).getX())
					s = v_Avatar.elementAt(j);
			}
		}
		// Falls back to the hero, or takes the hero when it is further right, so with a hero
		// present the result is the rightmost friendly unit.
		if (s == null || s.getX() < hero.getX())
			s = hero;
		return s;
	}

	public Sprite getRightTeammateIncludeHero() {
		Sprite s = getRightTeammate();
		if (s == null || s.getX() < hero.getX())
			s = hero;
		return s;
	}

	public void standAll() {
		for (int i = 0; i < v_enemy.length; i++)
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Sprite s = v_enemy[i].elementAt(j);
				if (!s.isDeath())
					v_enemy[i].elementAt(j).state = 1;
			}
		for (int i = 0; i < v_teammate.length; i++)
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Sprite s = v_teammate[i].elementAt(j);
				if (!s.isDeath())
					v_teammate[i].elementAt(j).state = 1;
			}
		for (int i = 0; i < v_EAvatar.size(); i++) {
			Sprite s = v_EAvatar.elementAt(i);
			if (!s.isDeath())
				v_EAvatar.elementAt(i).state = 1;
		}
		for (int i = 0; i < v_Avatar.size(); i++) {
			Sprite s = v_Avatar.elementAt(i);
			if (!s.isDeath())
				v_Avatar.elementAt(i).state = 1;
		}
		for (int i = 0; i < v_Bullet.size(); i++) {
			Sprite s = v_Bullet.elementAt(i);
			if (!s.isDeath())
				v_Bullet.elementAt(i).state = 1;
		}
		for (int i = 0; i < v_EBullet.size(); i++) {
			Sprite s = v_EBullet.elementAt(i);
			if (!s.isDeath())
				v_EBullet.elementAt(i).state = 1;
		}
		if (!hero.isDeath())
			hero.state = 1;
		if (!boss.isDeath())
			boss.state = 1;
	}

	private int getEnemy种族() {
		// Build 3 forces race 4 on every spawned enemy. Other builds use the boss's race.
		return build == 3 ? 4 : boss.data.get种族();
	}

	public void setSaySprite() {
		Vector<Sprite> v = new Vector<Sprite>();
		for (int i = 0; i < v_enemy.length; i++) {
			for (int j = 0; j < v_enemy[i].size(); j++) {
				Sprite s = v_enemy[i].elementAt(j);
				if (!s.isFree() && !s.isDeath() && s.inScreen())
					v.addElement(s);
			}
			for (int j = 0; j < v_teammate[i].size(); j++) {
				Sprite s = v_teammate[i].elementAt(j);
				if (!s.isFree() && !s.isDeath() && s.inScreen())
					v.addElement(s);
			}
		}
		// Picks a random living, on-screen soldier from either side to be the speaker for the Say
		// bubble.
		say.s = (Sprite) Tools.getRandomElement(v);
	}

	public void setPopulation(int val) {
		// Stored with the same constant offset that getPopulation subtracts. For example, set(20)
		// followed by get() returns 20.
		this.population = val + 5554;
	}

	public void changePopulation(int val) {
		this.population += val;
	}

	public int getPopulation() {
		return this.population - 5554;
	}

	public void setMaxPOPU(int val) {
		this.maxPOPU = val + 5554;
	}

	public void changeMaxPOPU(int val) {
		this.maxPOPU += val;
	}

	/**
	 * maxPOPU uses the same offset scheme as population. Its public field holds the offset value,
	 * so read the cap through this getter.
	 */
	public int getMaxPOPU() {
		return this.maxPOPU - 5554;
	}
}
