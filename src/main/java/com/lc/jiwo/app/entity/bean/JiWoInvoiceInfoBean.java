/*
 * Holds a user's saved invoice details in a nested Invoice. Its two int codes pick enterprise or
 * personal and normal or electronic. The only writable field, invoiceName, is filled on the phone
 * from those codes before the Invoice is passed back to the order screens.
 */
package com.lc.jiwo.app.entity.bean;

import com.lc.jiwo.app.entity.BaseBean;

import java.io.Serializable;

public class JiWoInvoiceInfoBean extends BaseBean {
    private Invoice invoice;

    public Invoice getInvoice() {
        return invoice;
    }

    /**
     * Serializable, since it travels back to the order screens as the "obj" extra.
     */
    public static class Invoice implements Serializable {
        private int invoiceId;
        /**
         * 0 enterprise, 1 personal.
         */
        private int invoiceType;
        /**
         * 0 normal invoice, 1 electronic invoice.
         */
        private int invoiceEleType;
        private String companyName;
        private String invoiceNo;
        private String email;
        private String phoneNo;
        /**
         * Built on the phone from the two types, e.g. "企业普通发票".
         */
        private String invoiceName;

        public int getInvoiceId() {
            return invoiceId;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public int getInvoiceEleType() {
            return invoiceEleType;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getEmail() {
            return email;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public String getInvoiceName() {
            return invoiceName;
        }

        /**
         * Nothing in this class derives the name from the two codes; this setter only stores the
         * text it is given. Any code that builds the label must set it again whenever it reads new
         * type values.
         */
        public void setInvoiceName(String invoiceName) {
            this.invoiceName = invoiceName;
        }
    }
}
