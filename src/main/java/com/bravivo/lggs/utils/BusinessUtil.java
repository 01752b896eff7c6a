package com.bravivo.lggs.utils;

public class BusinessUtil {

    /**
     * TransType "2" is a dangerous-goods vehicle, "1" a coach.
     */
    public static boolean isDangerCar(String transType) {
        return "2".equals(transType);
    }
}
