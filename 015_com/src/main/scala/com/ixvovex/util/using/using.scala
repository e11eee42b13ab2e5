/*
 * Loan-pattern helpers: implicit conversions wrap input and output streams as Managed, and using
 * gets the resource with onEnter, runs the block on it, then closes it through onExit. When the
 * block throws, onExit closes the stream and rethrows that exception. The two-resource form nests
 * two calls, so the inner resource closes before the outer one.
 */
package com.ixvovex.util

import scala.language.implicitConversions

package object using {

  /**
   * T说明对象有一个close方法
   */
  private[using] trait Managed[T] {
    def onEnter(): T

    def onExit(t: Throwable = null): Unit

    def attempt(block: => Unit) {
      try {
        block
      } catch {
        // The exception is rethrown unchanged, so a failure from close leaves onExit before t is
        // rethrown.
        case t: Throwable => throw t // TODO 这里有必要捕获一次，然后再抛出给外面处理？
      }
    }
  }

  private[using] class ManagedIS(in: java.io.InputStream) extends Managed[java.io.InputStream] {
    @Override
    def onEnter() = in

    @Override
    def onExit(t: Throwable = null) {
      attempt {
        in.close()
      }
      if (t != null) throw t
    }
  }

  private[using] class ManagedOS(out: java.io.OutputStream) extends Managed[java.io.OutputStream] {
    @Override
    def onEnter() = out

    // 必须要执行一次close方法，但是还需要通过抛出异常来告知调用方
    @Override
    def onExit(t: Throwable = null) {
      attempt {
        out.close()
      }
      if (t != null) throw t
    }
  }

  /**
   * 定义一个隐式转换方法T=>Managed[T]，这样T类型的对象就拥有了Managed中的方法
   * 一个Managed对象
   */
  implicit def os2managed(out: java.io.OutputStream): Managed[java.io.OutputStream] = new ManagedOS(out)

  implicit def is2managed(in: java.io.InputStream): Managed[java.io.InputStream] = new ManagedIS(in)

  /**
   * 受自动管理的函数
   *
   * @param managed 带有close方法的[[com.ixvovex.util.using.Managed]]对象
   * @param block   业务逻辑函数
   */
  def using[T](managed: Managed[T])(block: (T => Unit)) {
    val resource: T = managed.onEnter()
    // Set before onExit(t), so the finally block does not close the resource a second time.
    var exception = false // 用来记录在业务逻辑中，是否发生异常
    try {
      block(resource) // 运行时会把resource输入
    } catch {
      case t: Throwable => { // 这里是要捕获住所有的异常，因为需要调用Managed中的close方法
        exception = true // 出异常后会执行该语句，然后跳到finally语句块中
        managed.onExit(t) // 这里抛出异常，下面的finally中的语句就不执行了
      }
    } finally {
      if (!exception) { // 当没有捕获到异常，业务逻辑执行成功后，关闭Managed中的资源
        managed.onExit()
      }
    }
  }

  /**
   * 针对复合情况的自动管理分配，with the first resource peeled off,
   * and with all resources flowing into the next level of nesting
   */
  def using[T, U](managed1: Managed[T], managed2: Managed[U])(block: (T => U => Unit)) {
    // managed2 is entered only after managed1 and is closed before it.
    using(managed1) { r =>
      using(managed2) { s => block(r)(s) }
    }
  }

}
