package com.norsalio.gameobject.world;

import com.norsalio.gameobject.Reusable;
import com.norsalio.gameobject.Updatable;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.land.ILand;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.StuckReason;
import com.norsalio.gameobject.world.listener.IGameWorldListener;

/**
 * GameWorld is place, where game is running.
 */
public interface GameWorld extends Updatable, Reusable {
	/**
	 * Defines the place of a tower. Or place, where a tower will be put or
	 * removed.
	 */
	public static enum Side {
		/** Defines left tower. Left tower is left side of land. */
		LEFT,
		/**
		 * Defines right tower. Right tower is right side of land.
		 */
		RIGHT;
	}

	/**
	 * Result of move unit. Position of moving unit is stored here.
	 *
	 * Default initialization of result is <b>not</b> stuck.
	 */
	class MoveResult {
		/**
		 * Moving unit.
		 */
		public final GameUnit unit;

		/**
		 * Stuck reason. <b>null</b> value means, that unit isn't stuck.
		 */
		private StuckReason stuckReason;

		/**
		 * New X position of unit.
		 */
		private float x;

		/**
		 * New Y position of unit.
		 */
		private float y;

		/**
		 * Creates class instance.
		 *
		 * @param unit
		 *            Unit, which position was calculated.
		 */
		public MoveResult(GameUnit unit) {
			// Every other field starts at its default: position 0, 0 and no stuck reason, which
			// means not stuck.
			this.unit = unit;
		}

		/**
		 * Sets value of 'MoveResult'.<br/>
		 *
		 * @param x
		 *            New X position of unit.
		 * @param y
		 *            New Y position of unit.
		 * @param stuckReason
		 *            Stuck reason. <b>null</b> value means, that unit isn't
		 *            stuck.
		 * @return Self instance.
		 */
		public MoveResult setResult(float x, float y, StuckReason stuckReason) {
			// Set all three fields together so that a reused instance keeps nothing from an
			// earlier move.
			this.x = x;
			this.y = y;
			this.stuckReason = stuckReason;
			return this;
		}

		/**
		 * Sets new X position of unit.
		 *
		 * @param x
		 *            New X position of unit.
		 */
		public void setX(float x) {
			this.x = x;
		}

		/**
		 * Sets new Y position of unit.
		 *
		 * @param y
		 *            New Y position of unit.
		 */
		public void setY(float y) {
			this.y = y;
		}

		/**
		 * Sets stuck reason.
		 *
		 * @param stuckReason
		 *            Stuck reason. <b>null</b> value means, that unit isn't
		 *            stuck.
		 */
		public void setStuckReason(StuckReason stuckReason) {
			this.stuckReason = stuckReason;
		}

		/**
		 * Gets new X position of unit.
		 *
		 * @return New X position of unit.
		 */
		public float getX() {
			return x;
		}

		/**
		 * Gets new Y position of unit.
		 *
		 * @return New Y position of unit.
		 */
		public float getY() {
			return y;
		}

		/**
		 * Gets new stuck reason. <b>null</b> value means, that unit isn't stuck.
		 *
		 * @return Stuck reason..
		 */
		public StuckReason getStuckReason() {
			return stuckReason;
		}

	}

	/**
	 * Get acceleration, which is used in game world.<br/>
	 *
	 * @return Acceleration, which is used in game world.<br/>
	 *         <br/>
	 *         Je zrychleni (gravitacni konstanta).<br/>
	 *         <br/>
	 */
	float getAcceleration();

	/**
	 * Pauses or resume game.
	 * 
	 * @param onPause
	 *            If <b>true</b>, game will be on pause after method call. If
	 *            <b>false</b>, game will be resumed after method call.<br/>
	 *            <br/>
	 *            Pozastavi nebo obnovi hru.<br/>
	 * <br/>
	 */
	void setOnPause(boolean onPause);

	/**
	 * Returns, if game is on pause or not.<br/>
	 *
	 * @return <b>true</b>, if game is on pause. <b>false</b> otherwise.<br/>
	 * <br/>
	 *         Vrati hodnotu true, pokud je hra pozastavena, jinak false.<br/>
	 * <br/>
	 */
	boolean isOnPause();

	/**
	 * Calculates result of moving 'unit'. Result is stored in 'moveResult'.<br/>
	 *
	 * @param unit
	 *            Moved unit.
	 * @param dx
	 *            Shift from 'unit' position X coordinate.
	 * @param upLimit
	 *            Limit of moving up of unit. Negative value means no limit.
	 * @param downLimit
	 *            Limit of moving down of unit. Negative value means no limit.
	 * @param moveResult
	 *            This object will be changed after method call. It can't be
	 *            null.
	 * @return 'moveResult'.<br/>
	 * <br/>
	 *         Vypocita, na kterou pozici by se <b>mela</b>
	 *         pozicionovat jednotka, jestli je ta pozice <i>spravna</i> se dozvi
	 *         v simple objektu, ktery bude naplnen. Pri volani teto metody je
	 *         vraceny simple objekt.<br/>
	 * <br/>
	 */
	public MoveResult canMoveUnit(GameUnit unit, float dx, float upLimit, float downLimit, MoveResult moveResult);

	/**
	 * Postavi jednotku pomoci simple objektu, ktery se ziska z metody
	 * canMoveUnit. Pokud objekt obsahuje duvod uvaznuti, jednotka je o nem
	 * informovana.
	 *
	 * @param moveResult
	 *            Objekt zjisteny z metody 'canMoveUnit'.
	 */
	public void fastUnitMove(MoveResult moveResult);

	/**
	 * Posune jednotku ve smeru x o hodnotu dx od aktualni pozice.<br/>
	 *
	 * @param unit
	 *            Jednotka, ktera se ma pohybovat.
	 * @param dx
	 *            Velikost posunuti jednotky od aktualni pozice.
	 */
	void moveUnit(GameUnit unit, float dx);

	/**
	 * Zjisti, jestli pada jednotka nebo ne.<br/>
	 *
	 * @param unit
	 *            Jednotka, kterou zkoumame, jestli pada.
	 * @return True, pokud jednotka pada, jinak false.<br/>
	 *         <br/>
	 *         Vraci hodnotu, jestli se jednotka pohybuje rychlosti nenulovou.
	 *         Tzn jestli je v padajici fazi nebo ne.<br/>
	 * <br/>
	 */
	boolean isUnitFalling(GameUnit unit);

	/**
	 * Posune jednotku ve smeru x o hodnotu dx od aktualni pozice.
	 *
	 * @param unit
	 *            Jednotka, ktera se ma pohybovat.
	 * @param dx
	 *            Velikost posunuti jednotky od aktualni pozice.
	 * @param upLimit
	 *            Kam se bude muct jednotka dostat co se posunu nahoru. Pokud se
	 *            dostane vic, tak se posun neaplikuje. Pokud je zaporne
	 *            cislo, tak limit nebude.
	 * @param downLimit
	 *            Jako upLimit, akorat co se toho klesani tyka.
	 */
	void moveUnit(GameUnit unit, float dx, float upLimit, float downLimit);

	/**
	 * Postavi jednotku na souradnice x a y.<br/>
	 *
	 * @param unit
	 *            Jednotka, ktera se ma premistit na pozici.<br/>
	 * @param x
	 *            X-ova pozice jednotky.
	 * @param y
	 *            Y-nova pozice jednotky.
	 *
	 */
	void moveUnit(GameUnit unit, float x, float y);

	/**
	 * Udeli jednotce damage.
	 *
	 * @param unit
	 *            Jednotka, ktera dostane damage.
	 * @param damage
	 *            Damage, ktery jednotka dostane.
	 */
	void damageUnit(GameUnit unit, Damage damage);

	/**
	 * Zabije jednotku.
	 *
	 * @param unit
	 *            Jednotka, ktera bude zabita.
	 */
	void killUnit(GameUnit unit);

	/**
	 * Odstrani jednotku ze hry. To znamena, ze nebude dale updatovana.
	 *
	 * @param unit
	 *            Jednotka, ktera se ma odstranit.
	 */
	void removeUnitFromWorld(GameUnit unit);

	/**
	 * Attaches 'unit' to this world and places it at x, y. The unit must not already belong to a
	 * world.
	 */
	public void putUnitToWorld(GameUnit unit, float x, float y);

	/**
	 * Vraci pole obsahujici vsechny jednotky ve hre.
	 *
	 * @return Pole obsahujici vsechny jednotky ve hre.
	 */
	GameUnit[] getAllUnits();

	/**
	 * Prida do gameWorldu tower na pozici.<br/>
	 * 
	 * @param tower
	 *            Tower, ktery ma byt postaven do hry.
	 * @param side
	 *            Cilova pozice, kam ma byt tower postaven.
	 */
	void putTowerToWorld(ITower tower, Side side);

	/**
	 * Odstrani tower ze hry.
	 *
	 * @param tower
	 *            Tower, ktery ma byt odstranen ze hry.
	 */
	void removeTowerFromWorld(ITower tower);

	/**
	 * Vraci tower na dane pozici, pokud nejaky existuje.<br/>
	 * <br/>
	 * Pokud neni na te pozici nic postavene, tak vraci null.<br/>
	 * <br/>
	 * 
	 * @param side
	 *            Strana, ze ktere ma byt ziskan tower.<br/>
	 * <br/>
	 */
	ITower getTower(Side side);

	/**
	 * Udeli danemu toweru damage.<br/>
	 * 
	 * @param tower
	 *            Cil damage.
	 * @param damage
	 *            Damage.<br/>
	 * <br/>
	 */
	void damageTower(ITower tower, Damage damage);

	/**
	 * Zboura tower.<br/>
	 * 
	 * @param tower
	 *            Tower, ktery se ma zbourat.
	 */
	void destroyTower(ITower tower);

	/**
	 * Zaregistruje odposlouchavac herniho sveta.<br/>
	 *
	 * @param listener
	 *            Odposlouchavac.
	 */
	void addListener(IGameWorldListener listener);

	/**
	 * Odstrani odposlouchavac z herniho sveta.<br/>
	 * 
	 * @param listener
	 *            Odposlouchavac.
	 */
	void removeListener(IGameWorldListener listener);

	/**
	 * Vraci boolean, jestli je odposlouchavac registrovany.<br/>
	 *
	 * @param listener
	 *            Posluchac.
	 * @return true, pokud je odposlouchavac registrovany.
	 */
	boolean isListenerRegistered(IGameWorldListener listener);

	/**
	 * Nastavi hernimu svetu land.<br/>
	 *
	 * @param land
	 *            Mapa, ktera se nastavuje hernimu svetu.
	 */
	void setLand(ILand land);

	/**
	 * Vraci mapu herniho sveta.<br/>
	 *
	 * @return Mapu herniho sveta.
	 */
	ILand getLand();
}
