package com.elroren.common.ads.interf.nativetemplates;

/**
 * Styles a TemplateView can be given through setStyles.
 */
public class TemplateStyle {
}
