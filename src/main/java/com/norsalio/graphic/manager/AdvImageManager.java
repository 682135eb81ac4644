package com.norsalio.graphic.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norsalio.customparser.TextureRegionParser;
import com.norsalio.customparser.TiledTextureRegionParser;
import com.norsalio.customparser.parsedbeans.TextureRegionBean;
import com.norsalio.customparser.parsedbeans.TiledTextureRegionBean;
import com.norsalio.parsing.IParserContainer;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.parsing.impl.DefaultParserContainer;
import com.norsalio.util.ArgumentCheckUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.SoftReferenceObjectPool;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public class AdvImageManager {
    private static final String TEXTURE_REGION_ELEMENT_NAME = "texture_region";
    private static final String TILED_TEXTURE_REGION_ELEMENT_NAME = "tiled_texture_region";

    private static final Logger LOGGER = Logger.getLogger(AdvImageManager.class);

    private int borderWidth = 1;

    private static volatile AdvImageManager instance;

    private IParserContainer parserContainer = new DefaultParserContainer();

    private String baseAssetsDir = "";

    private Map<String,TextureAtlasSet> atlases = new HashMap<String, TextureAtlasSet>();

    private NearestWidthComparator nearestWidthComparator = new NearestWidthComparator();
    private WholePool wholePool = new WholePool();
    private TextureInfoPool textureInfoPool = new TextureInfoPool();

    private List<TextureInfo> loadList = new ArrayList<TextureInfo>();
    private Map<String,Object> textureRegionMap = new HashMap<String,Object>();

    private Object threadLock = new Object();

    TextureOptions filtrationOption = TextureOptions.DEFAULT;

    private AdvImageManager() {
        parserContainer.registerParser(TEXTURE_REGION_ELEMENT_NAME,new TextureRegionParser());
        parserContainer.registerParser(TILED_TEXTURE_REGION_ELEMENT_NAME,new TiledTextureRegionParser());

        LOGGER.info("'AdvImageManager' has been created.");
    }

    /**
     * Gets grid of textures filtration settings
     *
     * @return grid of textures filtration settings
     */
    public TextureOptions getFiltrationOption() {
        return filtrationOption;
    }

    /**
     * Sets grid of textures filtration. Should be called before atlas creation
     *
     * @param filtrationOption - grid of textures filtration
     */
    public void setFiltrationOption(TextureOptions filtrationOption) {
        this.filtrationOption = filtrationOption;
    }

    /**
     * Gets {@code TextureAtlasSet} by atlas set name
     *
     * @param name - the name of atlas setm
     *
     * @throws IllegalArgumentException when atlas set by {@code name} param is not exist
     *
     * @return atlas set
     */
    public TextureAtlasSet getTextureAtlasSet(String name){
        if (!atlases.containsKey(name)){
            LOGGER.error("Atlas set - " + name + " doesn't exist.");
            throw new IllegalArgumentException("Atlas set - " + name + " doesn't exist.");
        }
        return atlases.get(name);
    }

    /**
     * Returns AdvImageManager as singleton instance. Usage of AdvImageManager should retrieved from this method.
     *
     * @return singleton AdvImageManager
     */
    public static AdvImageManager getInstance() {
        // The lock is taken only while the instance is still missing. The second check stops two
        // threads from each creating one.
        if (instance == null){
            synchronized (AdvImageManager.class){
                if (instance == null){
                    instance = new AdvImageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Gets prefix for assets directory if this exits
     *
     * @return  assets prefix directory
     */
    public String getBaseAssetsDir() {
        return baseAssetsDir;
    }

    /**
     * Sets prefix for assets directory that use for convenience of developer
     *
     * @param baseAssetsDir - assets prefix directory
     */
    public void setBaseAssetsDir(String baseAssetsDir) {
        ArgumentCheckUtil.checkNullPointerArgument("baseAssetsDir",baseAssetsDir);

        this.baseAssetsDir = baseAssetsDir;
    }

    /**
     * Does preload of texture configuration from {@code InputStream}. The root element of the xml document holds
     * the elements {@code texture_region} and {@code tiled_texture_region}.
     *
     * @param inputStream - stream of input data
     */
    public void loadFromStream(InputStream inputStream){
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            Document doc;
            try {
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                doc = dBuilder.parse(inputStream);
                doc.getDocumentElement().normalize();
                SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
                SimpleElement[] textureRegionlList = rootElement.getChild(TEXTURE_REGION_ELEMENT_NAME);
                // Entries are added one by one. If a later element fails, the earlier ones remain
                // in the load list.
                for (SimpleElement textureRegionElement : textureRegionlList) {
                    addTextureRegionToLoadList((TextureRegionBean)parserContainer.parse(textureRegionElement));
                }
                SimpleElement[] tiledTextureRegionlList = rootElement.getChild(TILED_TEXTURE_REGION_ELEMENT_NAME);
                for (SimpleElement tiledTextureRegionElement : tiledTextureRegionlList) {
                    addTiledTextureRegionToLoadList((TiledTextureRegionBean)parserContainer.parse(tiledTextureRegionElement));
                }
            } catch (Exception e) {
                LOGGER.error(e);
                throw new RuntimeException(e);
            }
    }

    /**
     * Does preload of texture configuration from assets file. The root element of the xml document holds
     * the elements {@code texture_region} and {@code tiled_texture_region}.
     *
     * @param fileName - path and name of config file that should be loaded
     * @param context - context
     */
    public void loadFromAssetsConfigFile(String fileName,Context context){
        InputStream inputStream = null;
        try{
            inputStream = context.getAssets().open(fileName);
            loadFromStream(inputStream);
        }
        catch (IOException e){
            LOGGER.error(e);
            throw new RuntimeException(e);
        }
        finally {
            if (inputStream != null){
                try{
                    inputStream.close();
                } catch (IOException e) {
                    LOGGER.error(e);
                    throw new RuntimeException(e);
                }
            }
        }
        LOGGER.info("Information from " + fileName + " has been loaded.");
    }

    /**
     * Gets border width value of texture default value is 1
     *
     * @return border width
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * Sets border width for used texture atlas
     *
     * @param borderWidth - border width
     */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * Gets TextureRegion by its name
     *
     * @param name - name of region
     *
     * @throws IllegalArgumentException if {@{name} param isn't exit in atlas
     * @throws IllegalStateException if {@{name} param is exist in atlas but it has another class that {@code TextureRegion}
     *
     * @return TextureRegion
     */
    public TextureRegion getTextureRegion(String name){
        synchronized (threadLock){
            // Both region types share one map. The lookup checks that the stored object has the
            // requested class.
            Object region =  textureRegionMap.get(name);
            if (region == null) throw new IllegalArgumentException(name + " isn't exist.");
            if (!(region instanceof TextureRegion)) throw new IllegalStateException(name + " isn't 'TextureRegion'. It is " +
                    region.getClass().getName());
            return (TextureRegion) region;
        }
    }

    /**
     * Gets TiledTextureRegion by its name
     *
     * @param name - name of region
     *
     * @throws IllegalArgumentException if {@{name} param isn't exit in atlas
     * @throws IllegalStateException if {@{name} param is exist in atlas but it has another class that {@code TiledTextureRegion}
     *
     * @return TiledTextureRegion
     */
    public TiledTextureRegion getTiledTextureRegion(String name){
        synchronized (threadLock) {
        Object region = textureRegionMap.get(name);
        if (region == null) throw new IllegalArgumentException(
                new  NullPointerException("'name' can't be null."));
        if (!(region instanceof TiledTextureRegion)) throw new IllegalStateException(
                name + " isn't TiledTextureRegion. It is " + region.getClass().getName());
        return (TiledTextureRegion)region;
        }
    }

    /**
     * Checks if {@code name} is exist
     *
     * @param name - name to check
     *
     * @throws IllegalStateException if {@code name} is exist already
     */
    private void containsCheck(String name){
        // Names must be unique across both the pending list and the regions already created.
        for (TextureInfo textureInfo : loadList){
            if (textureInfo.getName().equals(name)) throw new IllegalStateException(name + " is already preset in load list.");
        }
        if (textureRegionMap.containsKey(name)) throw new IllegalStateException(name + " is already loaded.");
    }

    /**
     * Adds {@code TiledTextureRegion} to loading list.
     *
     * @param name - name of slice ({@code TextureRegion{} that should be used by developer)
     * @param fileName - path to texture file
     * @param tileColumns - columns number in {@code TiledTextureRegion}
     * @param tileRows - rows number in {@code TiledTextureRegion}
     *
     * @throws IllegalStateException if {@code name} is already exist in atlas
     * @throws IllegalArgumentException if {@code tileRows} <= 0 ,{@code tileColumns} <= 0 {@code fileName} is null
     */
    public void addTiledTextureRegionToLoadList(String name, String fileName, int tileColumns, int tileRows){
        synchronized (threadLock) {
        if (fileName == null) throw new IllegalArgumentException(
                new NullPointerException("'fileName' can't be null."));
        // Tile counts must be at least 1. Zero or negative values are rejected before anything is
        // added.
        if (tileColumns < 1) throw new IllegalArgumentException("'tileColumns' should be positive.");
        if (tileRows < 1) throw new IllegalArgumentException("'tileRows' should be positive.");

        containsCheck(name);
        // reinitialize takes rows before columns, the reverse of this method's parameters.
        loadList.add(textureInfoPool.borrowObject().reinitialize(name,fileName ,ObjectType.TILED_TEXTURE_REGION,
                    tileRows, tileColumns));
        }
    }

    /**
     * Adds {@code TextureRegion} to loading list from bean {@code TextureRegionBean}
     *
     * @param textureRegionBean - bean to add to load list
     *
     * @throws IllegalStateException if {@code name} is already exist in atlas
     */
    public void addTextureRegionToLoadList(TextureRegionBean textureRegionBean){
        addTextureRegionToLoadList(textureRegionBean.getName(), textureRegionBean.getFile());
    }

    /**
     * Adds {@code TiledTextureRegion} to loading list from bean {@code TiledTextureRegionBean}
     *
     * @param tiledTextureRegionBean - bean to add to load list
     *
     * @throws IllegalStateException if {@code name} is already exist in atlas
     */
    public void addTiledTextureRegionToLoadList(TiledTextureRegionBean tiledTextureRegionBean){
        addTiledTextureRegionToLoadList(tiledTextureRegionBean.getName(), tiledTextureRegionBean.getFile(),
                tiledTextureRegionBean.getTileColumns(), tiledTextureRegionBean.getTileRows());
    }

    /**
     * Adds {@code TextureRegion} to loading list.
     *
     * @param name - name of slice ({@code TextureRegion{} that should be used by developer)
     * @param fileName - path to texture file
     *
     * @throws IllegalStateException if {@code name} is already exist in atlas
     * @throws IllegalArgumentException if {@code fileName} is null
     */
    public void addTextureRegionToLoadList(String name, String fileName){
        synchronized (threadLock) {
        if (fileName == null) throw new IllegalArgumentException(
                new NullPointerException("'fileName' can't be null."));

        containsCheck(name);
        loadList.add(textureInfoPool.borrowObject().reinitialize(name,fileName, ObjectType.TEXTURE_REGION));
        }
    }

    /**
     * Creates atlas set from {@code loadList
     *
     * @param atlasName - name of atlas set
     * @param context - context
     * @param engine - current engine
     * @param recommendedWidth - recommended ({@code not max} width of rows of atlas
     * @param recommendedHeight - recommended ({@code not max} height of columns of atlas
     *
     * @throws IllegalArgumentException if {@code atlasName} is already exist in atlas sets
     *
     * @return atlas set that has been created, or null if the load list is empty
     */
    public TextureAtlasSet createAtlasFromAsset(String atlasName, Context context, Engine engine,
                                                                  int recommendedWidth, int recommendedHeight){
        synchronized (threadLock) {
        // Atlas set names are unique. A repeated name fails before anything is loaded.
        if (atlases.containsKey(atlasName)) throw new IllegalArgumentException(atlasName + " is already present in atlas list.");
        TextureAtlasSet atlasSet;
        // On an empty list nothing is registered under atlasName and null is returned, so the same
        // name can be used again later.
        if (loadList.isEmpty()) {
            LOGGER.warn("Load list is empty.");
            atlasSet = null;
        }
        else {
            for (TextureInfo textureInfo : loadList){
                InputStream inputStream = null;
                try{
                    // baseAssetsDir is joined by plain concatenation, so it must end with a
                    // separator when not empty.
                    inputStream = context.getAssets().open(baseAssetsDir + textureInfo.getFile());
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    // Each texture's size includes borderWidth on the right and bottom, which
                    // leaves a gap between neighbours in the atlas. Position is reset to 0,0
                    // before placement.
                    textureInfo.setSize(0,0,bitmap.getWidth() + borderWidth, bitmap.getHeight() + borderWidth);
                } catch (IOException e) {
                    LOGGER.error(e);
                    throw new RuntimeException(e);
                }
                finally {
                    if (inputStream != null){
                        try{
                            inputStream.close();
                        } catch (IOException e) {
                            LOGGER.error(e);
                            throw new RuntimeException(e);
                        }
                    }
                }
            }

            atlasSet = new TextureAtlasSet(engine.getTextureManager());
            while (!loadList.isEmpty()) {
                // Each pass packs as many pending textures as fit into one atlas. The placed ones
                // are removed from loadList here, and the rest wait for the next pass. The loop
                // ends only when every texture has been placed, so one call can produce several
                // atlases.
                PlacedTexturesBean texturesBean = place(recommendedWidth, recommendedHeight, loadList);
                loadList.removeAll(texturesBean.getList());
                //single atlas
                BitmapTextureAtlas  bitmapTextureAtlas = new BitmapTextureAtlas(texturesBean.getWidth(),
                        texturesBean.getHeight(), filtrationOption);
                atlasSet.add(bitmapTextureAtlas);

                for (TextureInfo textureInfo : texturesBean.getList()){
                    switch (textureInfo.getType()){
                        case TEXTURE_REGION:
                            textureRegionMap.put(textureInfo.getName(),BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas,
                                    context, baseAssetsDir + textureInfo.getFile(), textureInfo.getX(), textureInfo.getY()));
                            // The logged size subtracts borderWidth to show the bitmap's own size.
                            LOGGER.debug(textureInfo.getName() + "[ " + (textureInfo.getWidth() - borderWidth) + " x "
                                    + (textureInfo.getHeight() - borderWidth) + " ] [ " +
                                    textureInfo.getFile() + " ] has been loaded to TextureRegionMap.");
                            break;
                        case TILED_TEXTURE_REGION:
                            textureRegionMap.put(textureInfo.getName(),
                                    BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bitmapTextureAtlas, context,
                                            baseAssetsDir + textureInfo.getFile(), textureInfo.getX(), textureInfo.getY(),
                                            textureInfo.getTileColumns(),textureInfo.getTileRows()));
                            LOGGER.debug(textureInfo.getName() + "[ " + (textureInfo.getWidth() - borderWidth) + " x "
                                    + (textureInfo.getHeight() - borderWidth) + " ] [ " +
                                    textureInfo.getFile() + " ] has been loaded to TiledTextureRegionMap.");
                            break;
                    }
                    // The TextureInfo goes back to the pool once its region is created. It is
                    // reused by later add calls, so no reference to it may be kept.
                    textureInfoPool.returnObject(textureInfo);
                }
                LOGGER.info("Atlas size : [ " + texturesBean.getWidth() + " x " + texturesBean.getHeight() + " ] . "
                        + "Atlas square : " + texturesBean.getTotalSquare() + " . "
                        + "Textures square : " + texturesBean.getSquare()
                        + " . Efficiency : "+ texturesBean.getSquare() / (float)texturesBean.getTotalSquare());
            }
            // Both pools should have nothing outstanding once all passes are done. A non-zero
            // count is only logged.
            if (wholePool.getNumActive() != 0) LOGGER.warn("Memory leak: " +
                    "There " +  wholePool.getNumActive() + " aren't returned Whole objects ");
            if (textureInfoPool.getNumActive() != 0) LOGGER.warn("Memory leak: " +
                    "There " +  textureInfoPool.getNumActive() + " aren't returned TextureInfo objects ");
            atlases.put(atlasName, atlasSet);
            LOGGER.info("Textures has been loaded.");
        }
        return atlasSet;
        }
    }

    /**
     * Runs place algorithm
     *
     * @param recommendedWidth - set width (not max)
     * @param recommendedHeight - set height (not max)
     * @param textureInfos - list of {@code TextureInfo} that should be placed on right place
     *
     * @return bean {@code PlacedTexturesBean} with data about placement
     */
    private PlacedTexturesBean place(int recommendedWidth, int recommendedHeight,List<TextureInfo> textureInfos){
        List<TextureInfo> inTextureInfos = new ArrayList<TextureInfo>(textureInfos);
        List<TextureInfo> res = new ArrayList<TextureInfo>();
        List<Whole> wholes = new ArrayList<Whole>();

        float maxHeight = 0;
        float maxWidth = 0;
        float boundHeight = 0;
        float boundWidth = 0;

        for (AdvImageManager.TextureInfo textureInfo : inTextureInfos){
            maxHeight = Math.max(maxHeight, textureInfo.getHeight());
            maxWidth = Math.max(maxWidth, textureInfo.getWidth());
        }
        if (maxHeight > recommendedHeight || maxWidth > recommendedWidth) LOGGER.warn("There is one or few textures " +
                "that has size bigger that recommended. Result atlas size will be increased. Recommended size : [ "  +
               recommendedWidth + " x " + recommendedHeight + " ]. Max real size : [ " + maxWidth + " x " + maxHeight + " ].");

        // The atlas height limit is the larger of the recommended height and the next power of two
        // above the tallest texture. For example, tallest 300 with recommended 256 gives 512, so
        // any single texture always fits in an empty atlas.
        int heightLimit = (int) Math.max(recommendedHeight, Math.pow(2, Math.ceil(Math.log(maxHeight) / Math.log(2))));
        // The same rule applies to width. For example, widest 100 with recommended 512 gives 512.
        int widthLimit = (int)Math.max(recommendedWidth, Math.pow(2, Math.ceil(Math.log(maxWidth) / Math.log(2))));
        while (!inTextureInfos.isEmpty()){
            // The free space is kept as a skyline: each Whole is a horizontal segment at height y.
            // The lowest segment is filled first.
            Whole whole = getMinWhole(wholes, widthLimit);
            if (whole == null) throw new IllegalStateException("Some place algorithm error.");
            // The comparator ranks textures that fit this segment's length above those that do
            // not, and wider fitting textures above narrower ones. Collections.max therefore picks
            // the widest texture that still fits.
            nearestWidthComparator.setWidth(whole.getLength());
            TextureInfo textureInfo = Collections.max(inTextureInfos, nearestWidthComparator);
            if (textureInfo.getWidth() <= whole.length){
                // If the texture would push the used height past the height limit, it is dropped from
                // this pass only. It is not added to res, so it stays in loadList and goes into a
                // later atlas.
                if (Math.max(boundHeight, whole.getY() + textureInfo.getHeight()) <= heightLimit){
                    addTextureInfo(wholes,whole,textureInfo);
                    boundHeight = Math.max(boundHeight, textureInfo.getY() + textureInfo.getHeight());
                    boundWidth = Math.max(boundWidth, textureInfo.getX() + textureInfo.getWidth());
                    inTextureInfos.remove(textureInfo);
                    res.add(textureInfo);
                }
                else {
                   inTextureInfos.remove(textureInfo);
                }
            }
            else {
                // When no pending texture fits this segment, the segment is dropped and its length
                // is given to a neighbour. The space under it stays unused.
                removeWhole(wholes,whole);
            }
        }
        //return wholes to pool
        for (Whole whole : wholes){
            wholePool.returnObject(whole);
        }
        //calculation of real atlas sizes (the nearest power of 2)
        int atlasHeight = (int) Math.min(heightLimit, Math.pow(2, Math.ceil(Math.log(boundHeight) / Math.log(2))));
        int atlasWidth = (int) Math.min(widthLimit, Math.pow(2, Math.ceil(Math.log(boundWidth) / Math.log(2))));

        return new PlacedTexturesBean(atlasWidth, atlasHeight, res);
    }

    /**
     * Adds {@code TextureInfo} to the position
     *
     * @param wholes - list of current free spaces, that {@code whole} belongs
     * @param whole - given whole
     * @param textureInfo - given texture
     */
    private void addTextureInfo(List<Whole> wholes, Whole whole, TextureInfo textureInfo){
        // A texture narrower than the segment splits it. The right-hand remainder stays at the old
        // y and is inserted just after, which keeps the list ordered by x.
        if (textureInfo.getWidth() != whole.getLength()){
            Whole nextWhole = wholePool.borrowObject().reinitialize(whole.getX() + textureInfo.getWidth(), whole.getY(),
                    whole.getLength() - textureInfo.getWidth());
            whole.setLength(textureInfo.getWidth());
            wholes.add(wholes.indexOf(whole) + 1,nextWhole);
        }
        textureInfo.setX(whole.getX());
        textureInfo.setY(whole.getY());
        // The occupied part of the segment rises by the texture's height.
        whole.setY(whole.getY() + textureInfo.getHeight());
    }

    /**
     * Removes whole from wholes (and lend to pool)
     *
     * @param wholes - list of wholes
     * @param whole - whole to remove
     */
    private void removeWhole(List<Whole> wholes, Whole whole){
        int ind = wholes.indexOf(whole);
        Whole nearestWhole = null;
        // The neighbour chosen is the lower of the left and right segments, or the only one when
        // there is just one. With a single segment nothing absorbs the length.
        if (ind > 0) nearestWhole = wholes.get(ind - 1);
        if (ind < wholes.size() - 1) {
            if (nearestWhole == null) nearestWhole = wholes.get(ind + 1);
            else if(wholes.get(ind + 1).getY() < nearestWhole.getY()) nearestWhole = wholes.get(ind + 1);
        }
        if (nearestWhole != null){
            // A left neighbour just grows to the right. A right neighbour also moves its x left by
            // the removed length, so it covers the gap.
            if (nearestWhole.getX() < whole.getX()){
                nearestWhole.setLength(nearestWhole.getLength() + whole.getLength());
            }
            else {
                nearestWhole.setX(nearestWhole.getX() - whole.getLength());
                nearestWhole.setLength(nearestWhole.getLength() + whole.getLength());
            }
        }
        // The removed Whole goes back to the pool, so it must not be used after this call.
        wholePool.returnObject(wholes.remove(ind));
    }

    /**
     * Gets lowest free space
     *
     * @param wholes - list of free {@code Whole} spaces
     * @param boundWidth - width of current atlas
     *
     * @return lowest free space
     */
    private Whole getMinWhole(List<Whole> wholes, int boundWidth){
        Whole res;
        if (wholes.isEmpty()){
            // The first call of a pass creates one segment spanning the full width limit at y 0.
            wholes.add(wholePool.borrowObject().reinitialize(0,0,boundWidth));
            res = wholes.get(0);
        }
        else {
            //merge neighbouring wholes on the same level
            for (int i = 0; i < wholes.size() - 1; i++) {
                // Adjacent segments at the same height are joined into one. Decrementing i makes
                // the merged segment get checked against its new right neighbour.
                if (wholes.get(i).getY() == wholes.get(i + 1).getY()) {
                    Whole whole = wholes.get(i);
                    whole.setLength(wholes.get(i + 1).getLength() + whole.getLength());
                    wholePool.returnObject(wholes.remove(i + 1));
                    --i;
                }
            }

            res = wholes.get(0);
            for (int i = 1; i < wholes.size(); i++){
                if (res.getY() > wholes.get(i).getY()){
                    res = wholes.get(i);
                }
            }
        }

        return res;
    }

    /**
     * Class-container for {@code PlacedTexturesBean}
     */
    private class PlacedTexturesBean{
        private int width;
        private int height;
        private int totalSquare;
        private int square;
        private List<TextureInfo> unmodifiableList;

        private PlacedTexturesBean(int width, int height, List<TextureInfo> list) {
            this.width = width;
            this.height = height;
            // Both areas include the border, so the logged efficiency counts the border pixels as
            // filled.
            this.totalSquare = width * height;
            for (TextureInfo textureInfo : list){
                square += textureInfo.getSquare();
            }
            // The wrapper is a view of list, which place does not touch after building this bean.
            this.unmodifiableList = Collections.unmodifiableList(list);
        }

        /**
         * Returns real atlas width
         * @return atlas real width
         */
        public int getWidth() {
            return width;
        }

        /**
         * Returns real height width
         * @return atlas real height
         */
        public int getHeight() {
            return height;
        }

        /**
         * Returns unmodifiable list of placed {@code TextureInfo}
         * @return unmodifiable list of placed {@code TextureInfo}
         */
        public List<TextureInfo> getList() {
            return unmodifiableList;
        }

        /**
         * Gets total square of current atlas
         *
         * @return total square of current atlas
         */
        public int getTotalSquare() {
            return totalSquare;
        }

        /**
         * Gets square of current atlas filled by textures
         *
         * @return square of current atlas filled by textures
         */
        public int getSquare(){
            return square;
        }
    }


    /**
     * Pool that provides work with {@code Whole} objects
     */
    private class WholePool extends SoftReferenceObjectPool<Whole>{
        private WholePool(){
           // Objects are created on demand when the pool has none idle. Idle objects are softly
           // referenced and may be reclaimed by the garbage collector.
           super(new BasePoolableObjectFactory<Whole>() {
            @Override
            public Whole makeObject() throws Exception {
            return new Whole();
             }
           });
        }

        @Override
        public void returnObject(Whole obj) {
            // Checked pool exceptions are rethrown unchecked so callers need no handling.
            try{
                super.returnObject(obj);
            } catch (Exception e) {
                LOGGER.error(e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public Whole borrowObject(){
            try {
                return super.borrowObject();
            } catch (Exception e) {
                LOGGER.error(e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Pool that provides work with {@code TextureInfo} objects
     */
    private class TextureInfoPool extends SoftReferenceObjectPool<TextureInfo>{
        private TextureInfoPool(){
            super(new BasePoolableObjectFactory<TextureInfo>() {
                @Override
                public TextureInfo makeObject() throws Exception {
                    return new TextureInfo();
                }
            });
        }

        @Override
        public TextureInfo borrowObject(){
            try {
                return super.borrowObject();
            } catch (Exception e) {
                LOGGER.error(e);
                throw new RuntimeException(e);
            }
        }

        @Override
        public void returnObject(TextureInfo obj) {
            try{
                super.returnObject(obj);
            } catch (Exception e) {
                LOGGER.error(e);
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Comparator of {@code TextureInfo} by its width to set
     */
    private class NearestWidthComparator implements Comparator<TextureInfo> {
        private float width;

        /**
         * Sets necessary width
         * @param width  - necessary width
         */
        public void setWidth(float width){
            this.width = width;
        }

        @Override
        public int compare(AdvImageManager.TextureInfo first, AdvImageManager.TextureInfo second) {
            int i = 0;
            if (first.getWidth() > width && second.getWidth() > width){
                i = 0;
            }
            else if (first.getWidth() <= width && second.getWidth() > width){
                i = 1;
            }
            else if (first.getWidth() > width && second.getWidth() <= width){
                i = -1;
            }
            else if (first.getWidth() > second.getWidth()){
                i = 1;
            }
            else if (first.getWidth() == second.getWidth()){
                i = 0;
            }
            else {
                i = -1;
            }
            return i;
        }

    }

    /**
     * Types that can be put to {@link TextureInfo} field {@code type}
     */
    private  enum ObjectType{
        TEXTURE_REGION,
        TILED_TEXTURE_REGION;

        @Override
        public String toString(){
            // The returned text is identical to the constant's name.
            String s = null;
            switch (this) {
                case TEXTURE_REGION:
                    s = "TEXTURE_REGION";
                    break;
                case TILED_TEXTURE_REGION:
                    s = "TILED_TEXTURE_REGION";
                    break;
            }
            return s;
        }
    }

    /**
     * Class-container for {@code TextureRegion} and {@code TiledTextureRegion} objects that contain data
     * about texture
     */
    public class TextureInfo {
        private String name;
        private int x;
        private int y;
        private int width;
        private int height;
        private String file;
        private ObjectType type;

        private int tileRows;
        private int tileColumns;

        /**
         * Tile counts are left as they were. They are only read for tiled regions, which always
         * set them.
         */
        private TextureInfo reinitialize(String name, String file,ObjectType type){
            this.name = name;
            this.file = file;
            this.type = type;
            return this;
        }

        private TextureInfo reinitialize(String name, String file,ObjectType type,int tileRows, int tileColumns){
            this.name = name;
            this.file = file;
            this.type = type;
            this.tileRows = tileRows;
            this.tileColumns = tileColumns;
            return this;
        }

        /**
         * Sets size of texture region (texture with allocated place for texture)
         *
         * @param x - ordinate x
         * @param y - ordinate y
         * @param width - real width
         * @param height - real height
         *
         * @return this {@code TextureInfo} object
         */
        public TextureInfo setSize(int x, int y, int width,int height){
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public String getName() {
            return name;
        }

        public ObjectType getType() {
            return type;
        }

        public int getTileRows() {
            return tileRows;
        }

        public int getTileColumns() {
            return tileColumns;
        }

        private float getSquare(){
            return width * height;
        }


        public int getX() {
            return x;
        }

        public String getFile() {
            return file;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        @Override
        public String toString(){
            return "TextureInfo{" +
                    "name='" + name + '\'' +
                    ", x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    ", file='" + file + '\'' +
                    ", type=" + type +
                    ", tileRows=" + tileRows +
                    ", tileColumns=" + tileColumns +
                    '}';
        }
    }

    /**
     * Class-container for free space
     */
    private class Whole{
        private int x;
        private int y;
        private int length;

        private Whole(){
        }

        private Whole reinitialize(int x, int y, int length) {
            this.x = x;
            this.y = y;
            this.length = length;
            return this;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

}
