/*
 * Pairs a category ID with an integer quota time and resolves the category through the shared view
 * on each getCategory call. InputParser builds an entry from two consecutive strings, category ID
 * then quota. OutputParser emits the same two strings in the same order, so a written entry parses
 * back to equal values.
 */
package com.welrizo.PolicyBroker.WSE.Impl;

import com.welrizo.PolicyBroker.Common.Disperser;
import com.welrizo.PolicyBroker.Impl.ViewImpl;
import com.welrizo.PolicyBroker.WSE.ICatToQuota;
import com.welrizo.PolicyBroker.WSE.ICategory;
import com.welrizo.wfc.collections.Accumulator;

import java.util.Iterator;

final class CatToQuotaImpl implements ICatToQuota {

    static final class InputParser implements Accumulator<CatToQuotaImpl, String> {

        private final ViewImpl m_View;

        InputParser(ViewImpl view) {
            m_View = view;
        }

        public CatToQuotaImpl process(Iterator<? extends String> it) {
            // Consumes exactly two tokens, in order; parseInt throws NumberFormatException if
            // either token is not a decimal integer.
            ICategory.ID cat_id = new ICategory.ID(Integer.parseInt(it.next()));
            int quota_time = Integer.parseInt(it.next());
            return new CatToQuotaImpl(m_View, cat_id, quota_time);
        }
    }

    static final class OutputParser implements Disperser<String, CatToQuotaImpl> {

        public String[] process(CatToQuotaImpl val) {
            return new String[] { Integer.toString(val.getCategory().getID().getValue()), Integer.toString(val.getQuotaTime()) };
        }
    }

    CatToQuotaImpl(ViewImpl view, ICategory.ID cat_id, int quota_time) {
        m_View = view;
        m_CategoryID = cat_id;
        m_QuotaTime = quota_time;
    }

    public ICategory getCategory() {
        // The category object is not held, only its ID, so each call returns whatever the view
        // currently maps that ID to.
        return (ICategory)m_View.getObject(m_CategoryID);
    }

    public int getQuotaTime() {
        return m_QuotaTime;
    }

    public void setQuotaTime(int time) {
        m_QuotaTime = time;
    }

    private final ViewImpl m_View;

    private final ICategory.ID m_CategoryID;

    private int m_QuotaTime;

}
