package com.norsalio.graphic.menu;

import com.norsalio.ApplicationManager;
import com.norsalio.graphic.IToolBar;

import org.anddev.andengine.entity.shape.RectangularShape;

/**
 * Меню, содержащее панельку с кнопками (ну или любыми другими спрайтами) под лендшафтом. Панелька
 * разделена на две зоны, причем левая выровнена по левому краю, а правая - по правому.
 */
public class ToolBaredMenuScreen extends BaseMenuScreen implements IToolBar {

	/**
	 * Высота "тулбара". Неизменяемое значение.
	 */
	private final float toolBarHeight;

	/**
	 * Ширина границы между кнопками.
	 */
	private float borderWidth;

	/**
	 * Смещение для левой части "тулбара" для добавления кнопок.
	 */
	private float leftOffset;

	/**
	 * Смещение для правой части "тулбара" для добавления кнопок.
	 */
	private float rightOffset;

	/**
	 * Смещение по оси Y для кнопок.
	 */
	private final float toolBarOffset;

	/**
	 * Задает параметры панельки.
	 * 
	 * @param toolBarHeight
	 *            высота "тулбара". Должно быть неотрицательно.
	 * @param borderWidth
	 *            ширина границы по-умолчанию. Должно быть неотрицательно.
	 */
	public ToolBaredMenuScreen( float toolBarHeight, float borderWidth ) {
		super();

		if( toolBarHeight < 0 ){
			throw new IllegalArgumentException( "'toolBarHeight' can't be negative. 'toolBarHeight' is "
					+ toolBarHeight );
		}

		if( borderWidth < 0 ){
			throw new IllegalArgumentException( "'borderWidth' can't be negative. 'borderWidth' is "
					+ borderWidth );
		}

		this.toolBarHeight = toolBarHeight;

		// Для начального заполнения оба блока - левый с границей справа и правые отступы
		this.borderWidth = borderWidth;
		leftOffset = borderWidth;
		// The right block starts at the screen's right edge and grows leftward.
		rightOffset = ApplicationManager.getInstance().getDisplayMetrics().widthPixels;

		// Координата y для помещения всех кнопок на панельке одинакова.
		toolBarOffset = ApplicationManager.getInstance().getDisplayMetrics().heightPixels
				- toolBarHeight;
	}

	public float getToolBarHeight() {
		return toolBarHeight;
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	@Override
	public void setBorderWidth( float borderWidth ) {
		// A new border width only affects buttons added afterwards; buttons already placed keep
		// their positions.
		this.borderWidth = borderWidth;
	}

	@Override
	public void addToToolbar( final RectangularShape shape, final int side,
			float customWidth, float customHeight ) {
		shape.setWidth( customWidth );
		shape.setHeight( customHeight );

		addToToolbar( shape, side );
	}

	@Override
	public void addToToolbar( final RectangularShape shape, final int side ) {
		// Side 0 fills from the left, side 1 from the right; nothing stops the two blocks from
		// overlapping when too many buttons are added.
		switch( side ) {
		case LEFT_SIDE:

			add( shape, leftOffset, toolBarOffset );

			// The left offset moves past the shape plus one border, so the next left button begins
			// after the gap.
			leftOffset += borderWidth + shape.getWidth();

			break;

		case RIGHT_SIDE:

			// The right offset is moved before adding, so the shape's left edge lands one border
			// plus its own width left of the previous button.
			rightOffset -= borderWidth + shape.getWidth();
			add( shape, rightOffset, toolBarOffset );

			break;

		default:
			throw new IllegalArgumentException( "Unknown 'side'. 'side' is " + side );
		}
	}
}
