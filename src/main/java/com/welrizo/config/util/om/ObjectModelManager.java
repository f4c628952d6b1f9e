package com.welrizo.config.util.om;

import com.welrizo.PolicyBroker.IView;
import com.welrizo.wfc.secure.Password;

import java.util.Locale;

/**
 * A session of the installer with the Policy Broker's object model: log in, hold a view, shut down.
 */
public interface ObjectModelManager {

    /**
     * Both init methods take the port as text, as ObjectModelAPI does, and may fail with any
     * exception.
     */
    void init(String ip, String port, Locale locale, String clientMinVersion, String clientMaxVersion,
              String userName, String password) throws Exception;

    void blindInit(String ip, String port, Locale locale, String clientMinVersion, String clientMaxVersion,
                   String userName, String password) throws Exception;

    void addPasswordForCleaning(Password pass);

    IView getView();

    void shutdown();
}
