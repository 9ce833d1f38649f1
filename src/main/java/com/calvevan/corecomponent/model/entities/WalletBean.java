/*
 * Serializable wallet data holding a list of coin goods entries. Each entry pairs a virtual value
 * string with a GoodsBean. Only getters exist, so the list and each entry's fields stay null until
 * they are filled from outside these methods.
 */
package com.calvevan.corecomponent.model.entities;

import com.melnovia.teach.model.GoodsBean;

import java.io.Serializable;
import java.util.List;

public class WalletBean implements Serializable {

    private List<CoinGoodsList> mCoinGoodsList;

    public List<CoinGoodsList> getmCoinGoodsList() {
        return mCoinGoodsList;
    }

    public static class CoinGoodsList implements Serializable {

        private String virtualValue;
        private GoodsBean goods;

        public String getVirtualValue() {
            return virtualValue;
        }

        public GoodsBean getGoods() {
            return goods;
        }
    }
}
