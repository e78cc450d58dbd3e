/*
 * Holds three pieces of a Russian notice asking the user to allow a paid SMS to see the test
 * result.
 */
package unnamed;

public final class SmsMessages
{
    public static final String[] smsParts;
    
    static {
        smsParts = new String[] { "Чтобы узнать результат теста, нажмите кнопку \"Узнать\" и разрешите отправку смс-сообщения. Стоимость: ", " - ", " руб с НДС в зависимости от Вашего оператора." };
    }
}
