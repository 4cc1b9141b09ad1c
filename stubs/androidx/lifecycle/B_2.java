// Stands in for androidx.lifecycle's MutableLiveData (name made up by the shrinker): j() posts a value.
package androidx.lifecycle;

public class B_2 extends MutableLiveData<Object> {
  public void j(Object value) {
    postValue(value);
  }
}
