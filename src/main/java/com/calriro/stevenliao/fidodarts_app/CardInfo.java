package com.calriro.stevenliao.fidodarts_app;

/**
 * One RFID card bound to the player, as listed by Users/getRFIDCards.
 */
public class CardInfo {
    private String cardNumber;

    public CardInfo(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
