package com.norsalio.gameobject.world;

import com.norsalio.gameobject.Reusable;
import com.norsalio.gameobject.damage.Damage;
import com.norsalio.gameobject.world.listener.ITowerListener;

/**
 * Interface pro tower.
 */
public interface ITower extends Reusable {
	/**
	 * Nastavi listener pro tower.
	 *
	 * @param listener
	 *            Posluchac toweru, ktery se nastavuje.<br/>
	 * <br/>
	 */
	public void setListener(ITowerListener listener);

	/**
	 * Returns the listener last set with setListener.
	 */
	public ITowerListener getListener();

	/**
	 * Called after attachment to 'gameWorld'.<br/>
	 *
	 * @param gameWorld
	 *            Game world, where this tower is put.
	 *
	 * @param side
	 *            Side of tower.
	 * @see com.norsalio.gameobject.world.listener.IGameWorldListener#onPutTowerToWorld(
	 *      ITower, GameWorld.Side)<br/>
	 */
	void onPutToWorld(GameWorld gameWorld, GameWorld.Side side);

	/**
	 * Metoda se vola pri odstraneni toweru z herniho sveta.
	 */
	public void onRemoveTowerFromWorld();

	/**
	 * Deals damage to this tower. Called after attachment to
	 * 'gameWorld'.<br/>
	 *
	 * @param damage
	 *            Damage, which will be dealt to this object.
	 */
	void damage(Damage damage);

	/**
	 * Destroys tower. Called after attachment to 'gameWorld'.<br/>
	 *
	 * @see com.norsalio.gameobject.world.listener.IGameWorldListener#
	 *      onDestroyTower(ITower)<br/>
	 */
	void destroy();

	/**
	 * Get height of tower.<br/>
	 * Vraci vysku toweru.<br/>
	 *
	 * @return Tower height.
	 */
	float getHeight();

	/**
	 * Gets distance between top of tower and sensitive area.
	 *
	 * @return distance between top of tower and sensitive area.
	 */
	float getOffset();

	/**
	 * Gets side of tower, or <b>null</b> if the tower isn't attached.<br/>
	 *
	 * @return Side of tower. Value is one of 'Side.LEFT' and 'Side.RIGHT'
	 *         values, or <b>null</b>.
	 */
	GameWorld.Side getSide();
}
