package ixdatix;

import java.io.Serializable;

/** A club question: its short title in lists, the question and the answer. */
public class IxdaTixFaq implements Serializable {
    public String title;
    public String question;
    public String answer;

    public IxdaTixFaq(String title, String question, String answer) {
        this.title = title;
        this.question = question;
        this.answer = answer;
    }
}
