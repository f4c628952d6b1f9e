package com.welrizo.config.components;

/**
 * The web user interface that the management console serves (see {@link Manager#setWebUI(WebUI)}).
 */
public class WebUI {
}
