/*
 * Keeps the player's accounts in memory, marks one of them as current, and saves or loads them as
 * an XML file in the app's private files directory. On first start the file can be created by
 * copying a template from the assets; after that, loadFromSystem reads it back and saveToSystem
 * writes it out. Each account is read and written by an AccountInfoParser, and the current account
 * is stored as a separate element that names it. The inner MoneyUpdater reacts to game world
 * events by adding rubies to the current account and reporting the gain to an optional listener.
 * Reading or writing the file needs a Context, which the overloads without one take from
 * ApplicationManager's activity.
 */
package com.norsalio.account;

import android.content.Context;

import com.norsalio.ApplicationManager;
import com.norsalio.customparser.account.AccountInfoParser;
import com.norsalio.gameobject.IMoneyListener;
import com.norsalio.gameobject.unit.GameUnit;
import com.norsalio.gameobject.unit.Teams;
import com.norsalio.gameobject.unit.impl.ConfiguredMeleeUnit;
import com.norsalio.gameobject.unit.impl.ConfiguredRangeUnit;
import com.norsalio.gameobject.world.listener.GameWorldListenerAdapter;
import com.norsalio.parsing.SimpleElement;
import com.norsalio.util.ArgumentCheckUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AccountManager {

    private static final Logger LOGGER = Logger.getLogger(AccountManager.class);
    /**
     * Singleton.
     */
    private static volatile AccountManager instance;

    /**
     * File for storing account info
     */
    public static final String FILE_NAME = "accounts.cfg.xml";

    /**
     * Root element
     */
    public static final String ROOT_ELEMENT_NAME = "accounts";

    /**
     * Accounts in insertion order; addAccountInfo keeps names unique. The unmodifiable field below
     * is a view over this same list, so it reflects every later add or clear.
     */
    private List<AccountInfo> accountInfos = new ArrayList<AccountInfo>();

    /**
     * Unmodifiable accounts info list
     */
    private List<AccountInfo> unmodifiableAccountInfos = Collections.unmodifiableList(accountInfos);

    /**
     * Current account
     */
    private AccountInfo currentAccount;
    /**
     * These element and attribute names are shared by toXml and loadFromStream, so changing one
     * changes the file format in both directions.
     */
    private static String ACCOUNT_ELEMENT_NAME = "account";
    private static String CURRENT_ACCOUNT_ELEMENT_NAME = "current_account";
    private static String NAME_ATTRIBUTE_NAME = "name";
    /**
     * One parser instance does both directions: createElement when saving and parse when loading.
     */
    private AccountInfoParser accountInfoParser;

    /**
     * Money updater
     */
    private MoneyUpdater moneyUpdater = new MoneyUpdater();

    /**
     * Notified about money (rubies) earned while playing
     */
    private IMoneyListener iMoneyListener;

    /**
     * Private so that getInstance is the only way to get a manager.
     */
    private AccountManager() {
        accountInfoParser = new AccountInfoParser();

        LOGGER.info("'AccountManager' is created.");
    }

    /**
     * Get instance of singleton
     *
     * @return singleton instance
     */
    public static AccountManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, the
        // inner one stops two threads that both saw null from each creating an instance. The field
        // is volatile, so no thread sees a partly built manager.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    public boolean isAccountFileExists() {
        // Uses the activity held by ApplicationManager as the Context; the same pattern is used by
        // every overload without a Context.
        return isAccountFileExists(ApplicationManager.getInstance().getActivity());
    }

    public boolean isAccountFileExists(Context context) {
        // The file is looked up by FILE_NAME in the app's internal files directory, the same place
        // openFileOutput writes to.
        File dir = context.getFilesDir();
        File accountFile = new File(dir, FILE_NAME);
        return accountFile.exists();
    }

    public void deleteAccountFile() {
        deleteAccountFile(ApplicationManager.getInstance().getActivity());
    }

    public void deleteAccountFile(Context context) {
        File dir = context.getFilesDir();
        File accountFile = new File(dir, FILE_NAME);
        if (accountFile.exists()) {
            accountFile.delete();
        }
    }

    /**
     * Load from IO
     */
    public void loadFromSystem() {
        loadFromSystem(ApplicationManager.getInstance().getActivity());
    }

    /**
     * Load from IO
     */
    public void loadFromSystem(Context context) {
        // A missing file surfaces as a RuntimeException wrapping FileNotFoundException, so callers
        // that may run before the file exists can check isAccountFileExists first.
        File dir = context.getFilesDir();
        File accountFile = new File(dir, FILE_NAME);
        FileInputStream fis = null;
        try {
            try {
                fis = new FileInputStream(accountFile);
                // Replaces the in-memory account list with the file's contents; see
                // loadFromStream.
                loadFromStream(fis);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Create account file from asset
     *
     * @param fileName Asset file name
     */
    public void createAccountByTemplateFromAsset(String fileName) {
        createAccountByTemplateFromAsset(ApplicationManager.getInstance().getActivity(), fileName);
    }

    /**
     * Create account file from asset
     *
     * @param context  Context
     * @param fileName Asset file name
     */
    public void createAccountByTemplateFromAsset(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            // Only writes the file; nothing is loaded into memory until loadFromSystem is called.
            createAccountByTemplate(context, is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Create account file from account template file
     *
     * @param context  Context
     * @param inStream Input stream
     */
    public void createAccountByTemplate(Context context, InputStream inStream) {
        OutputStream os = null;
        try {
            // MODE_PRIVATE without append replaces any existing account file rather than adding to
            // it.
            os = context.openFileOutput(FILE_NAME, context.MODE_PRIVATE);
            // Copies one byte per read() call until read returns -1 at end of stream. The input
            // stream is not closed here; the asset overload closes it.
            while (true) {
                int read = inStream.read();

                if (read == -1) {
                    break;
                }

                // write
                os.write(read);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void printAccountFile() {
        printAccountFile(ApplicationManager.getInstance().getActivity());
    }

    public void printAccountFile(Context context) {
        File dir = context.getFilesDir();
        File accountFile = new File(dir, FILE_NAME);

        FileReader fr = null;
        try {
            try {
                fr = new FileReader(accountFile);
                BufferedReader br = new BufferedReader(fr);
                String buffer;

                StringBuilder result = new StringBuilder();
                // readLine drops line breaks, so the whole file is logged as a single line.
                while ((buffer = br.readLine()) != null) {
                    result.append(buffer);
                }

                LOGGER.info("Account file : " + result.toString());

            } catch (FileNotFoundException e) {
                LOGGER.info("Account file isn't exist.");
            } catch (IOException e) {
                LOGGER.error(e);
            }
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    LOGGER.error(e);
                }
            }
        }

    }

    public void saveToSystem() {
        saveToSystem(ApplicationManager.getInstance().getActivity());
    }

    /**
     * Save info to system
     */
    public void saveToSystem(Context context) {
        OutputStream fos = null;
        try {
	        // Rewrites the whole file from the current in-memory state.
	        fos = context.openFileOutput(FILE_NAME, context.MODE_PRIVATE);
	        saveToStream(fos);	        
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Save data to stream.
     *
     * @param outputStream outputStream.
     */
    public void saveToStream(OutputStream outputStream) {
        // A Transformer with no stylesheet copies the DOM to the stream unchanged, with no
        // indentation settings applied.
        TransformerFactory transformerFactory = TransformerFactory.newInstance();
        Transformer transformer;
        try {
            transformer = transformerFactory.newTransformer();
        } catch (TransformerConfigurationException e) {
            throw new RuntimeException(e);
        }
        // toXml builds a fresh document on each save, so the file always matches the list at the
        // moment of the call.
        DOMSource source = new DOMSource(this.toXml());
        StreamResult result = new StreamResult(outputStream);
        try {
            transformer.transform(source, result);
        } catch (TransformerException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a document of the form accounts > account elements in list order, then one
     * current_account element whose name attribute holds the current account's name. A current
     * account must already be set, because its name is read unconditionally.
     */
    public org.w3c.dom.Document toXml() {
        // create document
        DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder;
        try {
            docBuilder = docFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        }
        // create document
        org.w3c.dom.Document doc = docBuilder.newDocument();
        // create root element
        Element rootElement = doc.createElement(ROOT_ELEMENT_NAME);
        doc.appendChild(rootElement);

        // create elements
        for (AccountInfo aInfo : this.accountInfos) {
            Element accountElement = doc.createElement(ACCOUNT_ELEMENT_NAME);
            // The element returned by createElement is the one appended, filled from aInfo.
            rootElement.appendChild(this.accountInfoParser.createElement(doc, accountElement, aInfo));
        }

        // create current user element
        Element currentAccountElement = doc.createElement(CURRENT_ACCOUNT_ELEMENT_NAME);
        currentAccountElement.setAttribute(NAME_ATTRIBUTE_NAME, this.currentAccount.getName());
        rootElement.appendChild(currentAccountElement);
        return doc;
    }

    /**
     * Load data.
     *
     * @param inputStream input stream.
     */
    public void loadFromStream(InputStream inputStream) {
        // The list is emptied before parsing, so a parse error leaves it empty or partly filled.
        // currentAccount is replaced only when the current_account element is read successfully.
        this.accountInfos.clear();

        // create builder        
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder dBuilder;
        try {
            dBuilder = dbFactory.newDocumentBuilder();
            // load document
            org.w3c.dom.Document doc = dBuilder.parse(inputStream);
            // Merges adjacent text nodes so that the child reads below see one text node each.
            doc.getDocumentElement().normalize();
            SimpleElement rootElement = new SimpleElement(doc.getDocumentElement());
            // parse elements            
            SimpleElement[] accountElements = rootElement.getChild(ACCOUNT_ELEMENT_NAME);
            for (SimpleElement accountElement : accountElements) {
                // Goes through addAccountInfo, so two account elements with the same name throw
                // IllegalStateException, which is not caught here.
                this.addAccountInfo(this.accountInfoParser.parse(accountElement, null));
            }
            // current user
            SimpleElement[] cUserElements = rootElement.getChild(CURRENT_ACCOUNT_ELEMENT_NAME);
            // Exactly one current_account element is required; zero or two both fail.
            if (cUserElements.length != 1) {
                throw new IllegalStateException("Current user isn't specified.");
            }
            {
                SimpleElement cUserElement = cUserElements[0];
                // set current user
                this.setCurrentAccount(cUserElement.getStringAttribute(NAME_ATTRIBUTE_NAME));
            }
        } catch (ParserConfigurationException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        LOGGER.info("Account has been loaded.");
    }

    /**
     * Set current account
     *
     * @param accountInfoName
     */
    public void setCurrentAccount(String accountInfoName) {
        // The current account is the same object held in the list, so changes to it are saved with
        // the list.
        AccountInfo aInfo = getAccountInfo(accountInfoName);
        if (aInfo == null) {
            throw new IllegalArgumentException("Add " + accountInfoName + " to accounts list.");
        }
        this.currentAccount = aInfo;
    }

    public AccountInfo getCurrentAccount() {
        return this.currentAccount;
    }

    /**
     * Add account
     *
     * @param accountInfo
     */
    public void addAccountInfo(AccountInfo accountInfo) {
        ArgumentCheckUtil.checkNullPointerArgument("accountInfo", accountInfo);
        // A name already present is rejected; the existing entry is kept.
        if (getAccountInfo(accountInfo.getName()) != null) {
            throw new IllegalStateException(accountInfo.getName() + " is already present.");
        }
        accountInfos.add(accountInfo);
        LOGGER.debug("Account " + accountInfo + " has been added.");
    }

    /**
     * Return account info by name
     *
     * @param accountName name
     * @return Account if was found.
     */
    public AccountInfo getAccountInfo(String accountName) {
        ArgumentCheckUtil.checkNullPointerArgument("accountName", accountName);
        // Linear scan with case-sensitive equals; returns the first match, or null when none
        // matches.
        for (AccountInfo aInfo : accountInfos) {
            if (accountName.equals(aInfo.getName())) {
                return aInfo;
            }
        }
        return null;
    }

    /**
     * Return unmodifiable accounts list
     *
     * @return Unmodifiable accounts list
     */
    public List<AccountInfo> getAccountInfos() {
        return unmodifiableAccountInfos;
    }

    /**
     * Returns the same MoneyUpdater instance on every call.
     */
    public MoneyUpdater getMoneyUpdater() {
        return moneyUpdater;
    }

    /**
     * Null is allowed; MoneyUpdater checks for it before each notification.
     */
    public void setMoneyListener(IMoneyListener iMoneyListener) {
        this.iMoneyListener = iMoneyListener;
    }

    /**
     * Update rubies while playing.
     */
    public class MoneyUpdater extends GameWorldListenerAdapter {

        /**
         * Seconds since the last update.
         */
        private float timeSinceRubiesUpdate = 0f;

        /**
         * The amount of seconds between update
         */
        private static final float TIME_BETWEEN_UPDATES = 1f;

        private MoneyUpdater() {
        }

        @Override
        public void onWorldUpdate(float interval) {
            // Accumulates frame intervals in seconds until at least one second has passed.
            this.timeSinceRubiesUpdate += interval;
            if (timeSinceRubiesUpdate >= TIME_BETWEEN_UPDATES) {
                // Resets to zero instead of subtracting one second, so any excess is dropped. For
                // example, frames of 0.4 s reach 1.2 s on the third frame, pay once, and lose the
                // 0.2 s. A single 2.5 s frame also pays only once.
                timeSinceRubiesUpdate = 0f;

                // Needs a current account; the time bonus is added even when it is zero.
                getCurrentAccount().addRubies(getCurrentAccount().getRubiesTimeBonus());
                if (iMoneyListener != null) {
                    // The listener hears about the bonus only when it is non-zero.
                    if (getCurrentAccount().getRubiesTimeBonus() != 0L)
                        iMoneyListener.onTimeBonusChange(AccountManager.this, getCurrentAccount().getRubiesTimeBonus());
                }
            }
        }

        @Override
        public void onKillUnit(GameUnit gameUnit) {
            // Only units of LEFT_TEAM pay out when killed.
            if (gameUnit.getTeam() == Teams.LEFT_TEAM) {
                long amount = 0;
                float unitKillBonusCof = getCurrentAccount().getKillCof();
                if (gameUnit instanceof ConfiguredMeleeUnit) {
                    // The product of the unit's amount and the account's kill factor is cast to
                    // long, which drops the fraction: an amount of 15 with a factor of 1.5 gives
                    // 22.5, credited as 22.
                    amount = (long) (((ConfiguredMeleeUnit) gameUnit).getMeleeUnitInformation().getAmount() * unitKillBonusCof);
                    getCurrentAccount().addRubies(amount);
                } else if (gameUnit instanceof ConfiguredRangeUnit) {
                    amount = (long) (((ConfiguredRangeUnit) gameUnit).getRangeUnitInformationBean().getAmount() * unitKillBonusCof);
                    getCurrentAccount().addRubies(amount);
                }
                if (iMoneyListener != null) {
                    // Zero amounts, including those truncated to 0, are not reported.
                    if (amount != 0L) {
                        iMoneyListener.onKillBonus(AccountManager.this, amount, gameUnit);
                    }
                }
            }
        }
    }

}
